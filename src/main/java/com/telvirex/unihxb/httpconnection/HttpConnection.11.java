package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.ChangePasswordBean;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightTicketChangeBean;
import com.telvirex.unihxb.bean.FlightTicketChangeInfo;
import com.telvirex.unihxb.bean.FlightTicketChangeReturn;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.PhoneBook;
import com.telvirex.unihxb.bean.ResultInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Wraps a request/response exchange with a binary protocol built on DataOutputStream and
 * DataInputStream. Every request starts with the same six strings from commonBean, followed by one
 * byte that selects the request. The methods keep their streams in shared fields, so calls on one
 * instance must not overlap. Both context and commonBean must be set before any call.
 */
public class HttpConnection {

    private Context context;
    private CommonBean commonBean;
    private DataOutputStream outputStream = null;
    private DataInputStream inputStream = null;

    public ResultInfo modifyMemberInfo(MemberInfo memberInfo, String type,
                                       MemberInfo outMemberInfo) throws Exception {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
        try {
            try {
                openConnection();
                openConnectionOutputStream();
                // Field order is the wire format. Each writeUTF sends a two-byte length and then
                // modified UTF-8. A null value throws NullPointerException, and a string longer
                // than 65535 encoded bytes throws UTFDataFormatException; both end up in the catch
                // below.
                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                // Request selector 3. Only the low eight bits are sent.
                outputStream.writeByte(3);
                outputStream.writeUTF(type);
                outputStream.writeUTF(memberInfo.getUserId());
                outputStream.writeUTF(memberInfo.getName());
                outputStream.writeUTF(memberInfo.getIdType());
                outputStream.writeUTF(memberInfo.getIdNumber());
                outputStream.writeUTF(memberInfo.getMobile());
                outputStream.writeUTF(memberInfo.getEmail());
                outputStream.writeUTF(memberInfo.getAddress());
                outputStream.writeUTF(memberInfo.getPostCode());
                outputStream.writeUTF(memberInfo.getSetup());
                outputStream.writeUTF(memberInfo.getNickName());
                // Sex and pubState go out as four-byte ints, not strings. Changing either type
                // shifts every later field.
                outputStream.writeInt(memberInfo.getSex());
                outputStream.writeInt(memberInfo.getPubState());
                outputStream.writeUTF(memberInfo.getPhone());
                outputStream.writeUTF(memberInfo.getBirthday());
                outputStream.writeUTF(memberInfo.getPassword());
                Log.v("outputstream", "++++++++success++++++++");
                openConnectionInputStream();
                // The status code decides how much more the server sends. For each code the switch
                // below must read exactly that much.
                iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                resultInfo.setiRtn(iRtn);
                switch (iRtn) {
                    // Success carries 45 values in this exact order: 40 strings and 5 ints. If a
                    // read fails partway, outMemberInfo keeps the fields already set.
                    case 0:
                        outMemberInfo.setUserType(inputStream.readUTF());
                        outMemberInfo.setUserId(inputStream.readUTF());
                        outMemberInfo.setPassword(inputStream.readUTF());
                        outMemberInfo.setName(inputStream.readUTF());
                        outMemberInfo.setMobile(inputStream.readUTF());
                        outMemberInfo.setIdType(inputStream.readUTF());
                        outMemberInfo.setIdNumber(inputStream.readUTF());
                        outMemberInfo.setEmail(inputStream.readUTF());
                        outMemberInfo.setMsCode(inputStream.readUTF());
                        outMemberInfo.setUserName(inputStream.readUTF());
                        outMemberInfo.setNickName(inputStream.readUTF());
                        outMemberInfo.setSex(inputStream.readInt());
                        outMemberInfo.setPubState((inputStream.readInt()));
                        outMemberInfo.setPhone(inputStream.readUTF());
                        outMemberInfo.setBirthday(inputStream.readUTF());
                        outMemberInfo.setAddress(inputStream.readUTF());
                        outMemberInfo.setPostCode(inputStream.readUTF());
                        outMemberInfo.setUserLevel(inputStream.readUTF());
                        outMemberInfo.setUserLevelName(inputStream.readUTF());
                        outMemberInfo.setSpName(inputStream.readUTF());
                        outMemberInfo.setCity(inputStream.readUTF());
                        outMemberInfo.setImei(inputStream.readUTF());
                        outMemberInfo.setSim(inputStream.readUTF());
                        outMemberInfo.setUserKey(inputStream.readUTF());
                        outMemberInfo.setGateway(inputStream.readUTF());
                        outMemberInfo.setServerURL(inputStream.readUTF());
                        outMemberInfo.setYdsys(inputStream.readUTF());
                        outMemberInfo.setSetup(inputStream.readUTF());
                        outMemberInfo.setUserAgentId(inputStream.readUTF());
                        outMemberInfo.setVendorType(inputStream.readUTF());
                        outMemberInfo.setVendorId(inputStream.readUTF());
                        outMemberInfo.setVendorStatus(inputStream.readUTF());
                        outMemberInfo.setIntroducer(inputStream.readUTF());
                        outMemberInfo.setParentId(inputStream.readUTF());
                        outMemberInfo.setIdIsChecked(inputStream.readInt());
                        outMemberInfo.setMobileIsChecked(inputStream.readInt());
                        outMemberInfo.setEmailIsChecked(inputStream.readInt());
                        outMemberInfo.setCompanyCode(inputStream.readUTF());
                        outMemberInfo.setCompanyName(inputStream.readUTF());
                        outMemberInfo.setStatus(inputStream.readUTF());
                        outMemberInfo.setBalType(inputStream.readUTF());
                        outMemberInfo.setBalance(inputStream.readUTF());
                        outMemberInfo.setCheckCode(inputStream.readUTF());
                        outMemberInfo.setClirsakey(inputStream.readUTF());
                        outMemberInfo.setRandomkey(inputStream.readUTF());
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.software_modify_success));
                        break;
                    // Code 1 carries a single server message.
                    case 1:
                        resultInfo.setMessage(inputStream.readUTF());
                        break;
                    // Code 4 carries a code string and then a message, in that order.
                    case 4:
                        resultInfo.setCode(inputStream.readUTF());
                        resultInfo.setMessage(inputStream.readUTF());
                        break;
                    // Any other code carries nothing more, so a local message is used.
                    default:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.software_modify_failure));
                        break;
                }
            } catch (Exception e) {
                // Sets the failure message before rethrowing. The outer catch swallows the
                // exception, so callers see failure only through resultInfo.
                resultInfo.setMessage(context.getResources().getString(
                        R.string.software_modify_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable ignored) {
            // the failure message is already set; the caller gets the result
        }
        // Runs on both the success and failure paths. Only an exception thrown here leaves the
        // method.
        closeConnection();
        return resultInfo;
    }

    /**
     * Writes a password-change request (selector 4) to a stream the caller owns. Pair it with
     * changePasswordInStream on the matching input.
     */
    public void changePasswordOutStream(DataOutputStream dos, ChangePasswordBean mChangePasswordBean) throws IOException {
        dos.writeUTF(commonBean.getAppType());
        dos.writeUTF(commonBean.getChannel());
        dos.writeUTF(commonBean.getDeveloper());
        dos.writeUTF(commonBean.getAppCode());
        dos.writeUTF(commonBean.getUserType());
        dos.writeUTF(commonBean.getUserId());
        dos.writeByte(4);
        dos.writeUTF(mChangePasswordBean.getUserId());
        dos.writeUTF(mChangePasswordBean.getOldPassword());
        dos.writeUTF(mChangePasswordBean.getNewPassword());
        // Flushes so the request is fully sent before the caller starts waiting on the reply.
        dos.flush();
        Log.v("Dev_Trace", "++++++++ changePasswordOutStream success++++++++");
    }

    /**
     * Reads only the status int and nothing after it. Unlike changePassword, no check code is
     * consumed here, and outMemberInfo is never touched.
     */
    public ResultInfo changePasswordInStream(DataInputStream dis, MemberInfo outMemberInfo) throws IOException {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
        iRtn = dis.readInt();
        Log.v("Dev_Trace", "++++++++ changePasswordInStream iRtn = " + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);
        switch (iRtn) {
            case 0:
                resultInfo.setMessage(context.getResources().getString(R.string.change_password_success));
                break;
            case 1:
                resultInfo.setMessage(context.getResources().getString(R.string.error_the_old_password_is_wrong));
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(R.string.change_password_failuer));
                break;
        }
        return resultInfo;
    }

    /**
     * Opens and closes its own connection, unlike the stream-based pair above.
     */
    public ResultInfo changePassword(ChangePasswordBean mChangePasswordBean, MemberInfo outMemberInfo) throws Exception {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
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
                outputStream.writeByte(4);
                outputStream.writeUTF(mChangePasswordBean.getUserId());
                outputStream.writeUTF(mChangePasswordBean.getOldPassword());
                outputStream.writeUTF(mChangePasswordBean.getNewPassword());
                Log.v("outputstream", "++++++++success++++++++");
                openConnectionInputStream();
                iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                resultInfo.setiRtn(iRtn);
                switch (iRtn) {
                    // Both code 0 and code 1 are followed by a check code string, and it must be
                    // read in either case. Other codes carry nothing more.
                    case 0:
                        outMemberInfo.setCheckCode(inputStream.readUTF());
                        resultInfo.setMessage(context.getResources().getString(R.string.change_password_success));
                        break;
                    case 1:
                        outMemberInfo.setCheckCode(inputStream.readUTF());
                        resultInfo.setMessage(context.getResources().getString(R.string.error_the_old_password_is_wrong));
                        break;
                    default:
                        resultInfo.setMessage(context.getResources().getString(R.string.change_password_failuer));
                        break;
                }
            } catch (Exception e) {
                resultInfo.setMessage(context.getResources().getString(R.string.change_password_failuer));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable ignored) {
            // the failure message is already set; the caller gets the result
        }
        closeConnection();
        return resultInfo;
    }

    /**
     * Writes an add-contact request (selector 16). The mobile number is sent last here, but the
     * reply lists it third.
     */
    public void addNewPhoneBookOutStream(DataOutputStream dos, PhoneBook phoneBook, MemberInfo memberInfo) throws IOException {
        dos.writeUTF(commonBean.getAppType());
        dos.writeUTF(commonBean.getChannel());
        dos.writeUTF(commonBean.getDeveloper());
        dos.writeUTF(commonBean.getAppCode());
        dos.writeUTF(commonBean.getUserType());
        dos.writeUTF(commonBean.getUserId());
        dos.writeByte(16);
        dos.writeUTF(memberInfo.getUserId());
        dos.writeUTF((phoneBook.getId()));
        dos.writeUTF(phoneBook.getName());
        dos.writeUTF(phoneBook.getIdType());
        dos.writeUTF(phoneBook.getIdNumber());
        dos.writeUTF(phoneBook.getMobile());
        dos.flush();
        Log.v("Dev_Trace", " addNewPhoneBookOutStream ++++++++success++++++++");
    }

    /**
     * Appends to phoneBooks and never clears it. Entries read before a failure stay in the list.
     */
    public ResultInfo addNewPhoneBookInStream(DataInputStream dis, ArrayList<PhoneBook> phoneBooks) throws IOException {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
        iRtn = dis.readInt();
        Log.v("Dev_Trace", " addNewPhoneBookInStream ++++++++ iRtn = " + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);
        switch (iRtn) {
            case 0:
                // Entry count, followed by five strings per entry. For example, num = 2 means 10
                // strings follow. A count of zero or less adds nothing.
                int num = dis.readInt();
                for (int i = 0; i < num; i++) {
                    PhoneBook mPhoneBook = new PhoneBook();
                    mPhoneBook.setId(dis.readUTF());
                    mPhoneBook.setName(dis.readUTF());
                    // Reply order is id, name, mobile, idType, idNumber, which differs from the
                    // request order.
                    mPhoneBook.setMobile(dis.readUTF());
                    mPhoneBook.setIdType(dis.readUTF());
                    mPhoneBook.setIdNumber(dis.readUTF());
                    // The reply has no values for these fields, so they are set to empty strings.
                    mPhoneBook.setBirthday("");
                    mPhoneBook.setEmail("");
                    mPhoneBook.setFax("");
                    mPhoneBook.setPhone("");
                    phoneBooks.add(mPhoneBook);
                }
                resultInfo.setMessage(context.getResources().getString(R.string.software_modify_success));
                break;
            // Code 4 carries a code string and then a message.
            case 4:
                resultInfo.setCode(dis.readUTF());
                resultInfo.setMessage(dis.readUTF());
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(R.string.software_modify_failure));
                break;
        }
        return resultInfo;
    }

    /**
     * Opens and closes its own connection and appends any returned entries to phoneBooks.
     */
    public ResultInfo addNewPhoneBook(PhoneBook phoneBook, MemberInfo memberInfo, ArrayList<PhoneBook> phoneBooks) throws Exception {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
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
                outputStream.writeByte(16);
                outputStream.writeUTF(memberInfo.getUserId());
                outputStream.writeUTF((phoneBook.getId()));
                outputStream.writeUTF(phoneBook.getName());
                outputStream.writeUTF(phoneBook.getIdType());
                outputStream.writeUTF(phoneBook.getIdNumber());
                outputStream.writeUTF(phoneBook.getMobile());
                Log.v("outputstream", "++++++++success++++++++");
                openConnectionInputStream();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                resultInfo.setiRtn(iRtn);
                switch (iRtn) {
                    case 0:
                        int num = inputStream.readInt();
                        for (int i = 0; i < num; i++) {
                            PhoneBook mPhoneBook = new PhoneBook();
                            mPhoneBook.setId(inputStream.readUTF());
                            mPhoneBook.setName(inputStream.readUTF());
                            mPhoneBook.setMobile(inputStream.readUTF());
                            mPhoneBook.setIdType(inputStream.readUTF());
                            mPhoneBook.setIdNumber(inputStream.readUTF());
                            mPhoneBook.setBirthday("");
                            mPhoneBook.setEmail("");
                            mPhoneBook.setFax("");
                            mPhoneBook.setPhone("");
                            // New entries are appended after whatever phoneBooks already holds.
                            phoneBooks.add(mPhoneBook);
                        }
                        resultInfo.setMessage(context.getResources().getString(R.string.software_modify_success));
                        break;
                    default:
                        resultInfo.setMessage(context.getResources().getString(R.string.software_modify_failure));
                        break;
                }
            } catch (Exception e) {
                resultInfo.setMessage(context.getResources().getString(R.string.software_modify_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable ignored) {
            // the failure message is already set; the caller gets the result
        }
        closeConnection();
        return resultInfo;
    }

    /**
     * Writes a ticket-change request (selector 37) followed by a count-prefixed list of ticket
     * ids.
     */
    public void flightTicketChangeOutStream(DataOutputStream dos, FlightTicketChangeBean flightTicketChangeBean) throws IOException {
        dos.writeUTF(commonBean.getAppType());
        dos.writeUTF(commonBean.getChannel());
        dos.writeUTF(commonBean.getDeveloper());
        dos.writeUTF(commonBean.getAppCode());
        dos.writeUTF(commonBean.getUserType());
        dos.writeUTF(commonBean.getUserId());
        // Taking the size before writing keeps the count equal to the number of ids that follow.
        // For example, three tickets produce the int 3 and then three strings. An empty list
        // writes 0 and no ids.
        int size = flightTicketChangeBean.getTicketID().size();
        dos.writeByte(37);
        dos.writeUTF(flightTicketChangeBean.getUserType());
        dos.writeUTF((flightTicketChangeBean.getmUserID()));
        dos.writeUTF(flightTicketChangeBean.getPassWord());
        dos.writeUTF(flightTicketChangeBean.getChangeType());
        dos.writeUTF(flightTicketChangeBean.getNature());
        dos.writeUTF(flightTicketChangeBean.getReason());
        // Written as a four-byte int, so the server must read an int here, not a byte.
        dos.writeInt(size);
        for (int i = 0; i < size; i++) {
            dos.writeUTF(flightTicketChangeBean.getTicketID().get(i));
        }
        Log.i("Dev_Trace", "flightTicketChangeOutStream flightTicketChangeBean.getUserType() = " + flightTicketChangeBean.getUserType() + " getmUserID() = " + flightTicketChangeBean.getmUserID()
                + " getChangeType() = " + flightTicketChangeBean.getChangeType() + " getNature() = " + flightTicketChangeBean.getNature()
                + " getReason() = " + flightTicketChangeBean.getReason() + " size = " + size);
        for (int i = 0; i < size; i++) {
            Log.i("Dev_Trace", "flightTicketChangeBean.getTicketID().get(i) = " + flightTicketChangeBean.getTicketID().get(i));
        }
        dos.flush();
        Log.v("Dev_Trace", " queryBankOutStream ++++++++success++++++++");
    }

    /**
     * The result list is built fresh and then stored, replacing any list flightTicketChangeInfo
     * held before.
     */
    public ResultInfo flightTicketChangeInStream(DataInputStream dis, FlightTicketChangeInfo flightTicketChangeInfo) throws IOException {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
        iRtn = dis.readInt();
        Log.v("Dev_Trace", " flightTicketChangeInStream ++++++++ iRtn = " + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);
        switch (iRtn) {
            case 0:
                ArrayList<FlightTicketChangeReturn> flightTicketChangeReturns = new ArrayList<FlightTicketChangeReturn>();
                // Each returned entry is three strings: ticket id, change type, status. A failure
                // partway through leaves flightTicketChangeInfo unchanged, because it is only
                // updated after the loop.
                int num = dis.readInt();
                for (int i = 0; i < num; i++) {
                    FlightTicketChangeReturn flightTicketChangeReturn = new FlightTicketChangeReturn();
                    String ticketID = dis.readUTF();
                    Log.i("Dev_Trace", " flightTicketChangeInStream ticketID = " + ticketID);
                    flightTicketChangeReturn.setTicketID(ticketID);
                    flightTicketChangeReturn.setChangeType(dis.readUTF());
                    flightTicketChangeReturn.setCstatus(dis.readUTF());
                    flightTicketChangeReturns.add(flightTicketChangeReturn);
                }
                // Stores the count as received. When num is zero or less, the list is empty, and
                // the stored count can be negative.
                flightTicketChangeInfo.setNum(num);
                flightTicketChangeInfo.setFlightTicketChangeReturns(flightTicketChangeReturns);
                for (int i = 0; i < flightTicketChangeReturns.size(); i++) {
                    Log.i("Dev_Trace", "flightTicketChangeInStream flightTicketChangeReturns.get(i).getCstatus() = " + flightTicketChangeReturns.get(i).getCstatus());
                }
                resultInfo.setMessage(context.getResources().getString(R.string.software_modify_success));
                break;
            // Code 9 carries a single server message.
            case 9:
                resultInfo.setMessage(dis.readUTF());
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(R.string.software_modify_failure));
                break;
        }
        return resultInfo;
    }

    /**
     * Only code 0 carries more data, a single bank string. Every other code ends the reply after
     * the status int.
     */
    public ResultInfo queryBankInStream(DataInputStream dis, FlightOrderInfo flightOrderInfo) throws IOException {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
        iRtn = dis.readInt();
        Log.v("Dev_Trace", "++++++++ queryBankInStream iRtn = " + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);
        switch (iRtn) {
            case 0:
                flightOrderInfo.setBank(dis.readUTF());
                resultInfo.setMessage(context.getResources().getString(R.string.software_query_success));
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(R.string.software_query_failure));
                break;
        }
        return resultInfo;
    }

    /**
     * Writes a bank query (selector 42) followed by the user id. The flush sends it before the
     * caller reads the reply with queryBankInStream.
     */
    public void queryBankOutStream(DataOutputStream dos, String userId) throws IOException {
        dos.writeUTF(commonBean.getAppType());
        dos.writeUTF(commonBean.getChannel());
        dos.writeUTF(commonBean.getDeveloper());
        dos.writeUTF(commonBean.getAppCode());
        dos.writeUTF(commonBean.getUserType());
        dos.writeUTF(commonBean.getUserId());
        dos.writeByte(42);
        dos.writeUTF(userId);
        dos.flush();
        Log.v("Dev_Trace", " queryBankOutStream ++++++++success++++++++");
    }
}
