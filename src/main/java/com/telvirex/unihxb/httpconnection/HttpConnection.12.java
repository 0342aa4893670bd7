package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.HotelInfoNew;
import com.telvirex.unihxb.bean.HotelPictureInfo;
import com.telvirex.unihxb.bean.HotelQueryNewBean;
import com.telvirex.unihxb.bean.HotelQueryResult;
import com.telvirex.unihxb.bean.OpinionInfo;
import com.telvirex.unihxb.bean.PasswordRecoveryBean;
import com.telvirex.unihxb.bean.ResultInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Every request writes six header strings from commonBean, then a one-byte code, then
 * request-specific fields. The reply starts with an int result code. Fields are positional with no
 * tags, so each write and read must keep the exact order and type the server uses. commonBean and
 * context must be set before any call.
 */
public class HttpConnection {
    private Context context;

    private DataOutputStream outputStream = null;

    private DataInputStream inputStream = null;

    private CommonBean commonBean;

    /**
     * 查询开户行
     *
     * @param flightOrderInfo 接收查询到的开户行
     */
    public ResultInfo queryBank(String fareno, FlightOrderInfo flightOrderInfo) throws Exception {
        ResultInfo resultInfo = new ResultInfo();
        try {
            try {
                openConnection();
                openConnectionOutputStream();

                // writeUTF sends a two-byte length followed by modified UTF-8. Each string must be
                // non-null and encode to at most 65535 bytes, otherwise it throws and the request
                // ends in the failure branch.
                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                // All requests here share the same six header strings, and only this byte and the
                // fields after it tell them apart: 42 here, 25 for password recovery, 52 for
                // opinions and 60 for hotel queries.
                outputStream.writeByte(42);
                outputStream.writeUTF(fareno);

                Log.v("outputstream", "++++++++success++++++++");
                // The reply is read only after every request field has been written.
                openConnectionInputStream();

                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                resultInfo.setiRtn(iRtn);
                switch (iRtn) {
                    case 0:
                        // A successful reply carries two strings. Both are read so the stream
                        // stays aligned, even though only the first is kept.
                        String bank = inputStream.readUTF();
                        flightOrderInfo.setBank(bank);
                        // 第二个字段不使用
                        inputStream.readUTF();
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.software_query_success));
                        break;
                    default:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.software_query_failure));
                        break;
                }
            } catch (Exception e) {
                resultInfo.setMessage(context.getResources().getString(
                        R.string.software_query_failure));
                e.printStackTrace();
                // The rethrown exception is caught and dropped by the outer catch, so this method
                // never throws despite its signature. It returns resultInfo with the failure
                // message, and closeConnection below runs on both paths. setiRtn is not called
                // here, so callers see whatever code was stored before the exception.
                throw e;
            }
        } catch (Throwable ignored) {
        }
        // Reached after success and after any exception, since the outer catch swallows
        // everything.
        closeConnection();
        return resultInfo;
    }

    /**
     * 密码找回
     */
    public void passwordRecoveryOutStream(DataOutputStream outputStream,
                                          PasswordRecoveryBean passwordRecoveryBean) throws IOException {
        // The outputStream parameter shadows the field, so this writes to the caller's stream.
        // Opening, reading the reply and closing are left to the caller, which pairs this with
        // passwordRecoveryInStream.
        outputStream.writeUTF(commonBean.getAppType());
        outputStream.writeUTF(commonBean.getChannel());
        outputStream.writeUTF(commonBean.getDeveloper());
        outputStream.writeUTF(commonBean.getAppCode());
        outputStream.writeUTF(commonBean.getUserType());
        outputStream.writeUTF(commonBean.getUserId());
        outputStream.writeByte(25);
        // The type goes out as a four-byte int, not a string, and must match what passwordRecovery
        // sends.
        outputStream.writeInt(passwordRecoveryBean.getType());
        outputStream.writeUTF(passwordRecoveryBean.getUserName());
        outputStream.writeUTF(passwordRecoveryBean.getContent());
        outputStream.flush();
    }

    /**
     * 密码找回
     */
    public ResultInfo passwordRecoveryInStream(DataInputStream inputStream) throws IOException {
        // Only the result code is read, because no fields follow it. Code 1 gets its own message
        // and every other nonzero code gets the generic failure.
        ResultInfo resultInfo = new ResultInfo();
        // 应答结果标识
        int iRtn = inputStream.readInt();
        Log.v("DevTrace", "passwordRecoveryInStream ++++++++iRtn = " + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);

        switch (iRtn) {
            case 0:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.password_recovery_success));
                break;
            case 1:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.error_the_user_id_number_is_wrong));
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.password_recovery_failure));
                break;
        }
        return resultInfo;
    }

    /**
     * 密码找回
     */
    public ResultInfo passwordRecovery(PasswordRecoveryBean passwordRecoveryBean) throws Exception {
        // Sends the same request as passwordRecoveryOutStream and reads the same reply as
        // passwordRecoveryInStream, over a connection this method opens and closes itself. Both
        // copies must change together if the layout changes.
        ResultInfo resultInfo = new ResultInfo();
        try {
            try {
                openConnection();
                openConnectionOutputStream();

                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                outputStream.writeByte(25);
                outputStream.writeInt(passwordRecoveryBean.getType());
                outputStream.writeUTF(passwordRecoveryBean.getUserName());
                outputStream.writeUTF(passwordRecoveryBean.getContent());

                Log.v("outputstream", "++++++++success++++++++");
                openConnectionInputStream();

                // 应答结果标识
                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                resultInfo.setiRtn(iRtn);

                switch (iRtn) {
                    case 0:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.password_recovery_success));
                        break;
                    case 1:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.error_the_user_id_number_is_wrong));
                        break;
                    default:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.password_recovery_failure));
                        break;
                }
            } catch (Exception e) {
                resultInfo.setMessage(context.getResources().getString(
                        R.string.password_recovery_failure));
                e.printStackTrace();
                // As in queryBank, this exception never leaves the method, and the failure message
                // is returned instead.
                throw e;
            }
        } catch (Throwable ignored) {
        }
        closeConnection();
        return resultInfo;
    }

    /**
     * 用户意见
     */
    public void sendOpinionOutStream(DataOutputStream outputStream, OpinionInfo opinionInfo)
            throws IOException {
        outputStream.writeUTF(commonBean.getAppType());
        outputStream.writeUTF(commonBean.getChannel());
        outputStream.writeUTF(commonBean.getDeveloper());
        outputStream.writeUTF(commonBean.getAppCode());
        outputStream.writeUTF(commonBean.getUserType());
        outputStream.writeUTF(commonBean.getUserId());
        outputStream.writeByte(52);
        // The opinion carries its own user type and id after the header's copies, and both pairs
        // are sent.
        outputStream.writeUTF(opinionInfo.getUserType());
        outputStream.writeUTF(opinionInfo.getUserId());
        outputStream.writeUTF(opinionInfo.getName());
        outputStream.writeUTF(opinionInfo.getMobile());
        outputStream.writeUTF(opinionInfo.getEmail());
        outputStream.writeUTF(opinionInfo.getmContent());
        outputStream.writeUTF(opinionInfo.getmSubject());
        Log.v("outputstream", "++++++++success++++++++");

    }

    /**
     * 用户意见
     */
    public ResultInfo sendOpinionInStream(DataInputStream inputStream) throws IOException {
        // Any nonzero result code counts as failure, and no fields follow the code.
        ResultInfo resultInfo = new ResultInfo();
        // 应答结果标识
        int iRtn = inputStream.readInt();
        Log.v("iRtn", "++++++++" + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);
        switch (iRtn) {
            case 0:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.send_opinion_success));
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.send_opinion_failure));
                break;
        }
        return resultInfo;
    }

    /**
     * 用户意见
     */
    public ResultInfo sendOpinion(OpinionInfo opinionInfo) throws Exception {
        // Repeats sendOpinionOutStream and sendOpinionInStream over its own connection, so both
        // copies must change together.
        ResultInfo resultInfo = new ResultInfo();
        try {
            try {
                openConnection();
                openConnectionOutputStream();

                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                outputStream.writeByte(52);
                outputStream.writeUTF(opinionInfo.getUserType());
                outputStream.writeUTF(opinionInfo.getUserId());
                outputStream.writeUTF(opinionInfo.getName());
                outputStream.writeUTF(opinionInfo.getMobile());
                outputStream.writeUTF(opinionInfo.getEmail());
                outputStream.writeUTF(opinionInfo.getmContent());
                outputStream.writeUTF(opinionInfo.getmSubject());
                Log.v("outputstream", "++++++++success++++++++");

                openConnectionInputStream();
                // 应答结果标识
                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                resultInfo.setiRtn(iRtn);
                switch (iRtn) {
                    case 0:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.send_opinion_success));
                        break;
                    default:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.send_opinion_failure));
                        break;
                }
            } catch (Exception e) {
                // Unlike queryBank and passwordRecovery, a failure here forces iRtn to -1,
                // whatever code was read before the exception.
                resultInfo.setiRtn(-1);
                resultInfo.setMessage(context.getResources().getString(
                        R.string.send_opinion_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable ignored) {
        }
        closeConnection();
        return resultInfo;
    }

    /**
     * 酒店查询
     */
    public void queryHotelOutStream(DataOutputStream outputStream, HotelQueryNewBean hotelQueryBean)
            throws IOException {
        // Every filter is sent even when unused, so each getter must return a non-null string,
        // because writeUTF has no null marker.
        outputStream.writeUTF(commonBean.getAppType());
        outputStream.writeUTF(commonBean.getChannel());
        outputStream.writeUTF(commonBean.getDeveloper());
        outputStream.writeUTF(commonBean.getAppCode());
        outputStream.writeUTF(commonBean.getUserType());
        outputStream.writeUTF(commonBean.getUserId());
        outputStream.writeByte(60);
        outputStream.writeInt(hotelQueryBean.getSearchType());
        outputStream.writeUTF(hotelQueryBean.getCityCode());
        outputStream.writeUTF(hotelQueryBean.getHotelName());
        outputStream.writeUTF(hotelQueryBean.getAddress());
        outputStream.writeUTF(hotelQueryBean.getInDate());
        outputStream.writeUTF(hotelQueryBean.getOutDate());
        outputStream.writeUTF(hotelQueryBean.getMinRate());
        outputStream.writeUTF(hotelQueryBean.getMaxRate());
        outputStream.writeUTF(hotelQueryBean.getRank());
        outputStream.writeUTF(hotelQueryBean.getProName());
        outputStream.writeUTF(hotelQueryBean.getRadius());
        outputStream.writeUTF(hotelQueryBean.getDistrict());
        outputStream.writeUTF(hotelQueryBean.getLatitudeMin());
        outputStream.writeUTF(hotelQueryBean.getLatitudeMax());
        outputStream.writeUTF(hotelQueryBean.getLongitudeMin());
        outputStream.writeUTF(hotelQueryBean.getLongitudeMax());
        outputStream.writeUTF(hotelQueryBean.getOfficeCode());
        outputStream.writeUTF(hotelQueryBean.getFitmentYear());
        outputStream.writeUTF(hotelQueryBean.getPayment());
        outputStream.writeUTF(hotelQueryBean.getRoomTypeCode());
        outputStream.writeUTF(hotelQueryBean.getRoomNum());
        outputStream.writeUTF(hotelQueryBean.getSupplierCode());
        outputStream.writeUTF(hotelQueryBean.getBrandCode());
        outputStream.writeUTF(hotelQueryBean.getFlagReceiveFlight());
        outputStream.writeUTF(hotelQueryBean.getFlagInternet());
        outputStream.writeUTF(hotelQueryBean.getFlagFavorPolicy());
        outputStream.writeUTF(hotelQueryBean.getRoomStatus());
        outputStream.writeUTF(hotelQueryBean.getOnline());
        outputStream.writeUTF(hotelQueryBean.getBedType());
        outputStream.writeUTF(hotelQueryBean.getInstantConfirm());
        outputStream.writeUTF(hotelQueryBean.getCommend());
        outputStream.writeUTF(hotelQueryBean.getAroundHotel());
        outputStream.writeUTF(hotelQueryBean.getOrderBy());
        // Paging goes last as four ints, after all the string filters.
        outputStream.writeInt(hotelQueryBean.getPageNo());
        outputStream.writeInt(hotelQueryBean.getPageSize());
        outputStream.writeInt(hotelQueryBean.getPageCount());
        outputStream.writeInt(hotelQueryBean.getRowCount());
        // Flushed so buffered bytes reach the server before the caller reads the reply.
        outputStream.flush();
        Log.v("outputstream", "++++++++success++++++++");
    }

    /**
     * 酒店查询
     */
    public ResultInfo queryHotelInStream(DataInputStream inputStream,
                                         HotelQueryResult hotelQueryResult) throws IOException {
        // Reads the reply to code 60 into hotelQueryResult. On 0 the reply holds city code and
        // name, four paging ints, the hotel table, then the proName list. On 9 it holds one error
        // string. On any other code nothing more is read.
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = inputStream.readInt();
        Log.v("iRtn", "++++++++" + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);

        switch (iRtn) {
            case 0:
                hotelQueryResult.setCityCode(inputStream.readUTF());
                hotelQueryResult.setCityName(inputStream.readUTF());
                hotelQueryResult.setPageNo(inputStream.readInt());
                hotelQueryResult.setPageSize(inputStream.readInt());
                Log.v("HotelQueryTrace", "rowcount =" + hotelQueryResult.getPageSize());
                hotelQueryResult.setPageCount(inputStream.readInt());
                hotelQueryResult.setRowCount(inputStream.readInt());

                Log.v("HotelQueryTrace", "rowcount =" + hotelQueryResult.getRowCount());

                // num1 is the number of hotel rows. col1 is only logged and never used to parse,
                // so each row is read as exactly 30 strings plus its picture table whatever col1
                // says.
                int num1 = inputStream.readInt();
                int col1 = inputStream.readInt();
                Log.v("HotelQueryTrace", "num1 =" + num1);
                Log.v("HotelQueryTrace", "col1 =" + col1);
                HotelInfoNew hotelInfo;
                ArrayList<HotelInfoNew> hotelInfos = new ArrayList<HotelInfoNew>();
                // A num1 of zero or less skips the loop and stores an empty list.
                for (int i = 0; i < num1; i++) {
                    Log.v("count", "count" + i);
                    hotelInfo = new HotelInfoNew();
                    hotelInfo.setHotelCode(inputStream.readUTF());
                    hotelInfo.setHotelCn(inputStream.readUTF());
                    hotelInfo.setHotelEn(inputStream.readUTF());
                    hotelInfo.setLongDesc(inputStream.readUTF());
                    hotelInfo.setShortDesc(inputStream.readUTF());
                    hotelInfo.setRankCode(inputStream.readUTF());
                    hotelInfo.setAddress(inputStream.readUTF());
                    hotelInfo.setRateMax(inputStream.readUTF());
                    hotelInfo.setRateMin(inputStream.readUTF());
                    hotelInfo.setRoomStatus(inputStream.readUTF());
                    hotelInfo.setTel(inputStream.readUTF());
                    hotelInfo.setPromotion(inputStream.readUTF());
                    hotelInfo.setHotelProName(inputStream.readUTF());
                    hotelInfo.setPostCode(inputStream.readUTF());
                    hotelInfo.setDistrict(inputStream.readUTF());
                    hotelInfo.setSource(inputStream.readUTF());
                    hotelInfo.setChainCode(inputStream.readUTF());
                    hotelInfo.setChainName(inputStream.readUTF());
                    hotelInfo.setBrandCode(inputStream.readUTF());
                    hotelInfo.setBrandName(inputStream.readUTF());
                    hotelInfo.setCountryCode(inputStream.readUTF());
                    hotelInfo.setLatitude(inputStream.readUTF());
                    hotelInfo.setLongitude(inputStream.readUTF());
                    hotelInfo.setFitment(inputStream.readUTF());
                    hotelInfo.setOpenDate(inputStream.readUTF());
                    hotelInfo.setFax(inputStream.readUTF());
                    hotelInfo.setFloor(inputStream.readUTF());
                    hotelInfo.setRoomQuantity(inputStream.readUTF());
                    hotelInfo.setRatePlanCode(inputStream.readUTF());
                    hotelInfo.setVendorCode(inputStream.readUTF());

                    // Each hotel carries a nested picture table of num2 rows, each a category and
                    // a URL, which must be consumed before the next hotel starts.
                    int num2 = inputStream.readInt();
                    // 列数不使用
                    inputStream.readInt();
                    Log.v("HotelQueryTrace", "num2 =" + num2);
                    HotelPictureInfo hotelPictureInfo;
                    ArrayList<HotelPictureInfo> hotelPitcureInfos = new ArrayList<HotelPictureInfo>();
                    for (int j = 0; j < num2; j++) {
                        hotelPictureInfo = new HotelPictureInfo();
                        hotelPictureInfo.setCategory(inputStream.readUTF());
                        hotelPictureInfo.setPictureUrl(inputStream.readUTF());
                        hotelPitcureInfos.add(hotelPictureInfo);
                    }
                    hotelInfo.setPictureInfos(hotelPitcureInfos);

                    hotelInfos.add(hotelInfo);
                }
                // proName 列表，以 | 拼接
                int rowCount = inputStream.readInt();
                // Joins rowCount strings with "|". Values "A", "B", "C" give "A|B|C", a single
                // value gets no separator, and a count of zero leaves proName empty.
                String proName = "";
                for (int i = 0; i < rowCount; i++) {
                    if (i == 0) {
                        proName = proName + inputStream.readUTF();
                    } else {
                        proName = proName + "|" + inputStream.readUTF();
                    }
                }

                hotelQueryResult.setProName(proName);
                hotelQueryResult.setHotelInfos(hotelInfos);
                resultInfo.setMessage(context.getResources().getString(
                        R.string.query_hotel_success));
                break;
            // Codes 1 and 2 carry no further fields and map to local messages.
            case 1:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.error_this_city_is_not_exist));
                break;
            case 2:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.error_there_is_not_only_a_city));
                break;
            // Code 9 is the only failure that carries a server-supplied message, which is shown as
            // is instead of a local string.
            case 9:
                String error = inputStream.readUTF();
                resultInfo.setMessage(error);
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.query_hotel_failure));
                break;
        }
        return resultInfo;

    }

}
