package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightTaxQueryBean;
import com.telvirex.unihxb.bean.FlightTicketInfo;
import com.telvirex.unihxb.bean.MemberLoginBean;
import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.bean.ResultInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HttpConnection {

    private DataOutputStream outputStream = null;
    private DataInputStream inputStream = null;
    private Context context;
    private CommonBean commonBean;

    public ResultInfo flightBook(FlightTaxQueryBean flightTaxQueryBean, FlightOrderInfo flightOrderInfo) throws Exception
    {
        ResultInfo resultInfo = new ResultInfo();

        try
        {
        try
        {

            openConnection();
            openConnectionOutputStream();

            // 公共信息
            outputStream.writeUTF(commonBean.getAppType());
            outputStream.writeUTF(commonBean.getChannel());
            outputStream.writeUTF(commonBean.getDeveloper());
            outputStream.writeUTF(commonBean.getAppCode());
            outputStream.writeUTF(commonBean.getUserType());
            outputStream.writeUTF(commonBean.getUserId());
            outputStream.writeByte(21);

            outputStream.writeUTF(flightTaxQueryBean.getAgentType());
            outputStream.writeUTF(flightTaxQueryBean.getAgentId());
            outputStream.writeUTF(flightTaxQueryBean.getUserType());
            outputStream.writeUTF(flightTaxQueryBean.getUserId());
            outputStream.writeUTF(flightTaxQueryBean.getPassword());
            outputStream.writeUTF(flightTaxQueryBean.getCHKCode());
            outputStream.writeInt(flightTaxQueryBean.getAirType());
            outputStream.writeInt(flightTaxQueryBean.getCols());

            outputStream
                    .writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirName());

            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getfNumber());
            outputStream
                    .writeUTF(flightTaxQueryBean.getFromFlightInfo().getfTime());

            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getPrice());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getPlaneType());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .gettTime());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getAirwaysCode());

            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getStandardPrice());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getDiscount());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getFuelTax());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getAirportTax());

            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getStop());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getMeal());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getTicketNumber());

            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getSeatCode());

            // 特价舱位不发送
            outputStream.writeUTF("");
            outputStream.writeUTF("");
            outputStream.writeUTF("");

            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getProfit());

            // 用户角色
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getRoleId());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getRoleDesc());

            outputStream.writeUTF(""); // Money

            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getSeatName());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getAirplcy());
            outputStream
                    .writeUTF(flightTaxQueryBean.getFromSeat().getVendorplcy());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getfMoney());
            outputStream
                    .writeUTF(flightTaxQueryBean.getFromSeat().getAirplcyId());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat()
                    .getVendorplcyId());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getSignature());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .geteTicket());

            // 机票Id 组合信息
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getfDate());
            outputStream
                    .writeUTF(flightTaxQueryBean.getFromFlightInfo().getaFrom());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaTo());

            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getPmPrice());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getSalePrice());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getaFromTerm());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getaToTerm());

            if (flightTaxQueryBean.getAirType() != 0) // 往返
            {
                outputStream
                        .writeUTF(flightTaxQueryBean.getToFlightInfo().getAirName());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getfNumber());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getfTime());

                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getPrice());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getPlaneType());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .gettTime());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getAirwaysCode());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getStandardPrice());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getDiscount());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getFuelTax());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirportTax());

                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getStop());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getMeal());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getTicketNumber());

                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getSeatCode());

                // 特价舱位不发送
                outputStream.writeUTF("");
                outputStream.writeUTF("");
                outputStream.writeUTF("");

                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getProfit());

                // 用户角色
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getRoleId());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getRoleDesc());

                outputStream.writeUTF(""); // Money

                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getSeatName());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getAirplcy());
                outputStream
                        .writeUTF(flightTaxQueryBean.getToSeat().getVendorplcy());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getfMoney());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat()
                        .getAirplcyId());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getVendorplcyId());

                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getSignature());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .geteTicket());

                // 机票Id 组合信息
                outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                        .gettDate());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getaFrom());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getaTo());

                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getPmPrice());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getSalePrice());

                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getaFromTerm());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getaToTerm());

            }

            // 查询条件
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getaChangeCode());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getaFromCode());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getAirName());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getAirWaysCode());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getaToCode());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getDiscount());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getFare());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getfDate());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getfNumber());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getfTime());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getOrderIndex());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getPlaneType());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .gettDate());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .gettTime());

            // 内部、外部：0内部、1 外部
            outputStream.writeUTF("0");

            outputStream.writeUTF("");
            outputStream.writeUTF("");
            outputStream.writeUTF("");
            //// 乘机人信息
            int m = flightTaxQueryBean.getPassengerInfos().size();

            outputStream.writeInt(m);
            for (int i = 0; i < m; i++)
            {

                outputStream.writeUTF(((PassengerInfo) flightTaxQueryBean.getPassengerInfos()
                        .get(i)).getName());
                outputStream.writeUTF(((PassengerInfo) flightTaxQueryBean.getPassengerInfos()
                        .get(i)).getMobile());
                outputStream.writeUTF(((PassengerInfo) flightTaxQueryBean.getPassengerInfos()
                        .get(i)).getIdType());
                outputStream.writeUTF(((PassengerInfo) flightTaxQueryBean.getPassengerInfos()
                        .get(i)).getIdNumber());
            }

            outputStream.close();
            Log.v("outputstream", "++++++++success++++++++");

            openConnectionInputStream();
            // 服务器返回标识
            int iRtn = inputStream.readInt();
            Log.v("iRtn", "++++++++" + iRtn + "++++++++");
            resultInfo.setiRtn(iRtn);
            switch (iRtn)
            {

                case 0: // 成功，读取订单号
                {
                    inputStream.readInt();
                    // 订单号码
                    flightOrderInfo.setOrderId(inputStream.readUTF());
                    flightOrderInfo.setOrderDate(inputStream.readUTF());
                    flightOrderInfo.setStatus(inputStream.readUTF());
                    flightOrderInfo.setPayStatus(inputStream.readUTF());
                    flightOrderInfo.setStatusName(inputStream.readUTF());
                    flightOrderInfo.setUserType(inputStream.readUTF());
                    flightOrderInfo.setUserId(inputStream.readUTF());
                    flightOrderInfo.setName(inputStream.readUTF());
                    flightOrderInfo.setSegments(inputStream.readUTF());
                    flightOrderInfo.setPassenger(inputStream.readUTF());
                    flightOrderInfo.setEndPayTime(inputStream.readUTF());
                    flightOrderInfo.setOrderType(inputStream.readUTF());
                    flightOrderInfo.setAddress(inputStream.readUTF());
                    flightOrderInfo.setPostcode(inputStream.readUTF());
                    flightOrderInfo.setDelivery(inputStream.readUTF());
                    flightOrderInfo.setOrderTime(inputStream.readUTF());
                    flightOrderInfo.setMobile(inputStream.readUTF());
                    flightOrderInfo.setPayMoney(inputStream.readUTF());

                    int size = inputStream.readInt();
                    inputStream.readInt();

                    ArrayList<FlightTicketInfo> flightTicketInfos = new ArrayList<FlightTicketInfo>();
                    FlightTicketInfo flightTicketInfo;
                    for (int i = 0; i < size; i++)
                    {
                        flightTicketInfo = new FlightTicketInfo();
                        flightTicketInfo.setTicketId(inputStream.readUTF());
                        flightTicketInfo.setGuestName(inputStream.readUTF());
                        flightTicketInfo.setGuestIdType(inputStream.readUTF());
                        flightTicketInfo.setGuestIdNumber(inputStream.readUTF());
                        flightTicketInfo.setGuestMobile(inputStream.readUTF());
                        flightTicketInfo.setaFrom(inputStream.readUTF());
                        flightTicketInfo.setaTo(inputStream.readUTF());
                        flightTicketInfo.setAirways(inputStream.readUTF());
                        flightTicketInfo.setfNumber(inputStream.readUTF());
                        flightTicketInfo.setfDate(inputStream.readUTF());
                        flightTicketInfo.setfTime(inputStream.readUTF());
                        flightTicketInfo.settTime(inputStream.readUTF());
                        flightTicketInfo.setFare(inputStream.readUTF());
                        flightTicketInfo.setDiscount(inputStream.readUTF());
                        flightTicketInfo.setPlaneType(inputStream.readUTF());
                        flightTicketInfo.setOrderDate(inputStream.readUTF());
                        flightTicketInfo.setOrderTime(inputStream.readUTF());
                        flightTicketInfo.setOrderCode(inputStream.readUTF());
                        // 编码
                        flightTicketInfo.setPNR(inputStream.readUTF());
                        flightTicketInfo
                                .seteTicketNO(inputStream.readUTF());
                        // 状态
                        flightTicketInfo.setStatus(inputStream.readUTF());

                        flightTicketInfo.setOrderId(inputStream.readUTF());
                        flightTicketInfo.setStandardPrice(inputStream.readUTF());
                        flightTicketInfo.setFuelTax(inputStream.readUTF());
                        flightTicketInfo.setAirportTax(inputStream.readUTF());
                        flightTicketInfo.setStop(inputStream.readUTF());
                        flightTicketInfo.setMeal(inputStream.readUTF());

                        flightTicketInfo.setSID(inputStream.readUTF());
                        flightTicketInfo.setSeatCode(inputStream.readUTF());
                        flightTicketInfo.setDelivery(inputStream.readUTF());
                        flightTicketInfo.setReceiver(inputStream.readUTF());
                        flightTicketInfo.setAddress(inputStream.readUTF());
                        flightTicketInfo.setPostCode(inputStream.readUTF());

                        flightTicketInfo.setTICType(inputStream.readUTF());
                        flightTicketInfo.setPayStatus(inputStream.readUTF());
                        flightTicketInfo.setUserId(inputStream.readUTF());
                        flightTicketInfo.setUserName(inputStream.readUTF());
                        flightTicketInfo.setMobile(inputStream.readUTF());

                        flightTicketInfo.setfMoney(inputStream.readUTF());
                        flightTicketInfo.setPayMoney(inputStream.readUTF());
                        flightTicketInfo.setAirPLCY(inputStream.readUTF());
                        flightTicketInfo.setVendorPLCY(inputStream.readUTF());
                        flightTicketInfo.setEndPayTime(inputStream.readUTF());
                        flightTicketInfo
                                .setCHGROLEDESC(inputStream.readUTF());
                        flightTicketInfo.setAirName(inputStream.readUTF());
                        flightTicketInfo.setSeatName(inputStream.readUTF());
                        flightTicketInfo.setaFromTerm(inputStream.readUTF());
                        flightTicketInfo.setaToTerm(inputStream.readUTF());

                        flightTicketInfos.add(flightTicketInfo);

                    }

                    flightOrderInfo.setBank(inputStream.readUTF());

                    flightOrderInfo.setFlightTicketInfos(flightTicketInfos);

                    //添加返回提示信息
                    resultInfo.setMessage(context.getResources().getString(R.string.book_seat_success));
                    break;
                }
                // 校验码错误
                case 2:
                {
                    resultInfo.setMessage(context.getResources().getString(R.string.error_check_code_is_wrong));
                    break;
                }
                // 登录密码错误
                case 1:
                {
                    resultInfo.setMessage(context.getResources().getString(R.string.error_login_password_is_wrong));
                    break;
                }
                // 乘机人姓名错误
                case 5:
                {
                    resultInfo.setMessage(context.getResources().getString(R.string.error_passenger_name_is_wrong));
                    break;
                }
                //其他未知情况
                default:
                {
                    resultInfo.setMessage(context.getResources().getString(R.string.book_seat_failure));
                    break;
                }
            }
        }
        catch (Exception e)
        {
            resultInfo.setMessage(context.getResources().getString(R.string.book_seat_failure));
            e.printStackTrace();
            throw e;
        }
        }
        catch (Throwable e)
        {
            // 异常已记录，返回带失败信息的结果
        }

        closeConnection();

        return resultInfo;

    }

    /**
     * 会员登陆请求写入输出流
     */
    public void memberLoginOutStream(DataOutputStream outputStream, MemberLoginBean memberLoginBean) throws
            IOException
    {

        // 公共信息
        outputStream.writeUTF(commonBean.getAppType());
        outputStream.writeUTF(commonBean.getChannel());
        outputStream.writeUTF(commonBean.getDeveloper());
        outputStream.writeUTF(commonBean.getAppCode());
        outputStream.writeUTF(commonBean.getUserType());
        outputStream.writeUTF(commonBean.getUserId());
        outputStream.writeByte(0);

        // 版本号
        outputStream.writeUTF(memberLoginBean.getVersion());
        // 用户帐号
        outputStream.writeUTF(memberLoginBean.getMobile());
        // 密码
        outputStream.writeUTF(memberLoginBean.getPassword());
        outputStream.writeUTF(memberLoginBean.getVendorType());
        outputStream.writeUTF(memberLoginBean.getVendorId());
        outputStream.writeUTF(memberLoginBean.getImei());
        outputStream.writeUTF(memberLoginBean.getSim());
        outputStream.writeUTF(memberLoginBean.getUserKey());
        outputStream.writeUTF(memberLoginBean.getYdsys());
        // 登陆时间
        outputStream.writeUTF(memberLoginBean.getDate());

        outputStream.writeUTF(memberLoginBean.getTime());
        outputStream.flush();
        Log.v("Alex_Trace", " memberLoginOutStream ++++++++success++++++++");

    }

}
