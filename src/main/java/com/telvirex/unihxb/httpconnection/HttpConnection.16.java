package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.BindMemberCheckBean;
import com.telvirex.unihxb.bean.BindMemberInfoBean;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.HelpContent;
import com.telvirex.unihxb.bean.HotelOrderInfo;
import com.telvirex.unihxb.bean.HotelOrderMoreDaysBean;
import com.telvirex.unihxb.bean.QueryHelpBean;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.UnBindMemberInfoBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Every request built here starts with the same six strings from commonBean (app type, channel,
 * developer, app code, user type, user id), then one message-type byte, then the message fields.
 * All replies except the help reply start with a four-byte int return code. context and commonBean
 * must be set before any method runs, since every path dereferences both.
 */
public class HttpConnection {

    private DataOutputStream outputStream = null;
    private DataInputStream  inputStream  = null;
    private Context context;
    private CommonBean commonBean;

    /**
     * Writes a bind-member request, message type 13, to a caller-supplied stream. These bytes must
     * stay identical to what bindMember writes inline, because both produce the same message.
     * writeUTF puts a two-byte length before each string, so "abc" goes out as 5 bytes: 0x00 0x03
     * and then the three characters. A null field throws NullPointerException, and a string over
     * 65535 encoded bytes throws UTFDataFormatException.
     */
    public void bindMemberOutStream(DataOutputStream os, BindMemberInfoBean mBindMemberInfoBean) throws IOException {
        os.writeUTF(commonBean.getAppType());
        os.writeUTF(commonBean.getChannel());
        os.writeUTF(commonBean.getDeveloper());
        os.writeUTF(commonBean.getAppCode());
        os.writeUTF(commonBean.getUserType());
        os.writeUTF(commonBean.getUserId());
        
        // message type: bind member
        os.writeByte(13);
        // The type is written as a four-byte big-endian int, not a string, so it has a fixed width
        // on the wire unlike the fields after it.
        os.writeInt(mBindMemberInfoBean.getType());
        os.writeUTF(mBindMemberInfoBean.getUserId());
        os.writeUTF(mBindMemberInfoBean.getPassword());
        os.writeUTF(mBindMemberInfoBean.getCode());
        // Flushing pushes any buffered bytes out before the caller starts reading the reply.
        os.flush();
        
        Log.v("outputstream", "++++++++success++++++++" );
    }
    
    /**
     * Consumes only the four-byte return code. Codes 3 and 4, and any code not listed, fall to the
     * generic bind-apply failure text.
     */
    public ResultInfo bindMemberInStream(DataInputStream in) throws IOException {
        ResultInfo result = new ResultInfo();
        int iRtn = in.readInt();
        Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
        result.setiRtn(iRtn);
        
        switch (iRtn) {
        case 0:
            result.setMessage(context.getResources().getString(R.string.bind_member_apply_success));
            break;

        case 1:
            result.setMessage(context.getResources().getString(R.string.the_member_is_not_exist));
            break;

        case 2:
            result.setMessage(context.getResources().getString(R.string.the_member_password_is_wrong));
            break;

        case 5:
            result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded));
            break;
            
        case 6:
            result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded_by_other));
            break;
            
        default:
            result.setMessage(context.getResources().getString(R.string.bind_member_apply_failure));
        }
        
        return result;
    }
    
    /**
     * 绑定会员卡;
     * @param mBindMemberInfoBean 绑定会员卡的相关信息;
     * @return 绑定会员卡结果和一些反馈信息;
     */
    public ResultInfo bindMember(BindMemberInfoBean mBindMemberInfoBean) throws Exception {
        // Opens a connection, sends the bind request and maps the reply code to a message. Despite
        // the throws clause, no exception from the exchange leaves this method. Any failure is
        // recorded in the result, and closeConnection runs on both paths.
        ResultInfo result = new ResultInfo();
        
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
                
                outputStream.writeByte(13);
                outputStream.writeInt(mBindMemberInfoBean.getType());
                outputStream.writeUTF(mBindMemberInfoBean.getUserId());
                outputStream.writeUTF(mBindMemberInfoBean.getPassword());
                outputStream.writeUTF(mBindMemberInfoBean.getCode());
                outputStream.flush();
                Log.v("outputstream", "++++++++success++++++++" );
                
                // The response stream is opened only after the whole request has been flushed, so
                // the reply is never read before the request is complete.
                openConnectionInputStream();
                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
                result.setiRtn(iRtn);
                
                switch (iRtn) {
                case 0:
                    result.setMessage(context.getResources().getString(R.string.bind_member_apply_success));
                    break;

                case 1:
                    result.setMessage(context.getResources().getString(R.string.the_member_is_not_exist));
                    break;

                case 2:
                    result.setMessage(context.getResources().getString(R.string.the_member_password_is_wrong));
                    break;

                case 5:
                    result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded));
                    break;
                    
                case 6:
                    result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded_by_other));
                    break;
                    
                default:
                    result.setMessage(context.getResources().getString(R.string.bind_member_apply_failure));
                }
            } catch (Exception e) {
                // -1 marks a local failure and overwrites any return code already read. A caller
                // therefore sees -1 even when the server's code arrived before the error.
                result.setiRtn(-1);
                result.setMessage(context.getResources().getString(R.string.bind_member_apply_failure));
                e.printStackTrace();
                // This rethrow is caught by the outer handler just below, so it only leaves the
                // inner block. The method still closes the connection and returns the result.
                throw e;
            }
        } catch (Throwable e) {
            // the failure is already recorded in the result
        }
        closeConnection();
        
        return result;
    }
    
    public void bindCheckOutStream(DataOutputStream os, BindMemberCheckBean mBindMemberCheckBean) throws IOException {
        os.writeUTF(commonBean.getAppType());
        os.writeUTF(commonBean.getChannel());
        os.writeUTF(commonBean.getDeveloper());
        os.writeUTF(commonBean.getAppCode());
        os.writeUTF(commonBean.getUserType());
        os.writeUTF(commonBean.getUserId());
        
        // message type: bind check
        os.writeByte(14);
        os.writeInt(mBindMemberCheckBean.getType());
        os.writeUTF(mBindMemberCheckBean.getUserId());
        os.writeUTF(mBindMemberCheckBean.getCheckCode());
        os.flush();
        
        Log.v("outputstream", "++++++++success++++++++" );
    }
    
    /**
     * Code 2 has no case here, unlike in the bind and unbind readers, so a 2 gets the generic bind
     * failure text.
     */
    public ResultInfo bindCheckInStream(DataInputStream in) throws IOException {
        ResultInfo result = new ResultInfo();
        int iRtn = in.readInt();
        Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
        result.setiRtn(iRtn);
        
        switch (iRtn) {
        case 0:
            result.setMessage(context.getResources().getString(R.string.bind_member_success));
            break;

        case 1:
            result.setMessage(context.getResources().getString(R.string.the_member_is_not_exist));
            break;

        case 5:
            result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded));
            break;
            
        case 6:
            result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded_by_other));
            break;
            
        default:
            result.setMessage(context.getResources().getString(R.string.bind_member_failure));
        }
        
        return result;
    }
    
    /**
     * Same pattern as bindMember, with the check request (type 14, then type, user id and check
     * code). It returns rather than throws, with -1 on any local failure.
     */
    public ResultInfo bindCheck(BindMemberCheckBean mBindMemberCheckBean) throws Exception {
        ResultInfo result = new ResultInfo();
        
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
                
                outputStream.writeByte(14);
                outputStream.writeInt(mBindMemberCheckBean.getType());
                outputStream.writeUTF(mBindMemberCheckBean.getUserId());
                outputStream.writeUTF(mBindMemberCheckBean.getCheckCode());
                outputStream.flush();
                Log.v("outputstream", "++++++++success++++++++" );
                
                openConnectionInputStream();
                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
                result.setiRtn(iRtn);
                
                switch (iRtn) {
                case 0:
                    result.setMessage(context.getResources().getString(R.string.bind_member_success));
                    break;

                case 1:
                    result.setMessage(context.getResources().getString(R.string.the_member_is_not_exist));
                    break;

                case 5:
                    result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded));
                    break;
                    
                case 6:
                    result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded_by_other));
                    break;
                    
                default:
                    result.setMessage(context.getResources().getString(R.string.bind_member_failure));
                }
            } catch (Exception e) {
                result.setiRtn(-1);
                result.setMessage(context.getResources().getString(R.string.bind_member_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
            // the failure is already recorded in the result
        }
        closeConnection();
        
        return result;
    }
    
    /**
     * Writes the unbind request: message type 19, then the int type, user id and password.
     */
    public void unBindMemberOutStream(DataOutputStream os, UnBindMemberInfoBean mUnBindMemberInfoBean) throws IOException {
        os.writeUTF(commonBean.getAppType());
        os.writeUTF(commonBean.getChannel());
        os.writeUTF(commonBean.getDeveloper());
        os.writeUTF(commonBean.getAppCode());
        os.writeUTF(commonBean.getUserType());
        os.writeUTF(commonBean.getUserId());
        
        // message type: unbind member
        os.writeByte(19);
        os.writeInt(mUnBindMemberInfoBean.getType());
        os.writeUTF(mUnBindMemberInfoBean.getUserId());
        os.writeUTF(mUnBindMemberInfoBean.getPassword());
        os.flush();
        
        Log.v("outputstream", "++++++++success++++++++" );
    }
    
    public ResultInfo unBindMemberInStream(DataInputStream in) throws IOException {
        ResultInfo result = new ResultInfo();
        int iRtn = in.readInt();
        Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
        result.setiRtn(iRtn);
        
        switch (iRtn) {
        case 0:
            result.setMessage(context.getResources().getString(R.string.unbind_member_success));
            break;

        case 1:
            result.setMessage(context.getResources().getString(R.string.the_member_is_not_exist));
            break;

        case 2:
            result.setMessage(context.getResources().getString(R.string.the_member_password_is_wrong));
            break;

        case 5:
            result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded));
            break;
            
        case 6:
            result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded_by_other));
            break;
            
        default:
            result.setMessage(context.getResources().getString(R.string.unbind_member_failure));
        }
        
        return result;
    }
    
    /**
     * 解绑会员卡;
     * @param mUnBindMemberInfoBean 解绑会员卡的相关信息;
     * @return 解绑会员卡结果和一些反馈信息;
     */
    public ResultInfo unBindMember(UnBindMemberInfoBean mUnBindMemberInfoBean) throws Exception {
        // Same pattern as bindMember, with the unbind request and the unbind messages. No
        // exception from the exchange escapes, and the connection is closed afterwards.
        ResultInfo result = new ResultInfo();
        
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
                
                outputStream.writeByte(19);
                outputStream.writeInt(mUnBindMemberInfoBean.getType());
                outputStream.writeUTF(mUnBindMemberInfoBean.getUserId());
                outputStream.writeUTF(mUnBindMemberInfoBean.getPassword());
                outputStream.flush();
                Log.v("outputstream", "++++++++success++++++++" );
                
                openConnectionInputStream();
                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
                result.setiRtn(iRtn);
                
                switch (iRtn) {
                case 0:
                    result.setMessage(context.getResources().getString(R.string.unbind_member_success));
                    break;

                case 1:
                    result.setMessage(context.getResources().getString(R.string.the_member_is_not_exist));
                    break;

                case 2:
                    result.setMessage(context.getResources().getString(R.string.the_member_password_is_wrong));
                    break;

                case 5:
                    result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded));
                    break;
                    
                case 6:
                    result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded_by_other));
                    break;
                    
                default:
                    result.setMessage(context.getResources().getString(R.string.unbind_member_failure));
                }
            } catch (Exception e) {
                result.setiRtn(-1);
                result.setMessage(context.getResources().getString(R.string.unbind_member_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
            // the failure is already recorded in the result
        }
        closeConnection();
        
        return result;
    }
    
    /**
     * 酒店订单，更多天数
     * */
    public void orderMoreDaysOutStream(DataOutputStream os, HotelOrderMoreDaysBean hotelOrderMoreDaysBean) throws IOException {
        // Writes the more-days request: the header, message type 19, then nine strings. The new
        // out date and room count are sent as text, not as numbers, so the server receives them
        // exactly as the bean holds them.
        os.writeUTF(commonBean.getAppType());
        os.writeUTF(commonBean.getChannel());
        os.writeUTF(commonBean.getDeveloper());
        os.writeUTF(commonBean.getAppCode());
        os.writeUTF(commonBean.getUserType());
        os.writeUTF(commonBean.getUserId());
        
        os.writeByte(19);
        
        os.writeUTF(hotelOrderMoreDaysBean.getAgentType());
        os.writeUTF(hotelOrderMoreDaysBean.getAgentId());
        os.writeUTF(hotelOrderMoreDaysBean.getUserType());
        os.writeUTF(hotelOrderMoreDaysBean.getUserId());
        os.writeUTF(hotelOrderMoreDaysBean.getPassword());
        os.writeUTF(hotelOrderMoreDaysBean.getId());
        os.writeUTF(hotelOrderMoreDaysBean.getOrderId());
        os.writeUTF(hotelOrderMoreDaysBean.getNewOutDate());
        os.writeUTF(hotelOrderMoreDaysBean.getRoomNum());
        os.flush();
        
        Log.v("outputstream", "++++++++success++++++++" );
    }
    
    /**
     * 酒店订单，更多天数
     * */
    public ResultInfo orderMoreDaysInStream(DataInputStream in, HotelOrderInfo hotelOrderInfo) throws IOException {
        // On code 0, five strings follow in a fixed order and are copied into hotelOrderInfo:
        // order id, order code, status, status name, hotel. Reading them in another order would
        // assign them to the wrong fields. If the stream ends partway through, readUTF throws
        // EOFException and hotelOrderInfo keeps whatever was set before it.
        ResultInfo result = new ResultInfo();
        int iRtn = in.readInt();
        Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
        result.setiRtn(iRtn);
        
        switch (iRtn) {
        case 0:
            hotelOrderInfo.setOrderId(in.readUTF());
            hotelOrderInfo.setOrderCode(in.readUTF());
            hotelOrderInfo.setOrderStatus(in.readUTF());
            hotelOrderInfo.setOrderStatusName(in.readUTF());
            hotelOrderInfo.setfHotel(in.readUTF());
            
            result.setMessage(context.getResources().getString(R.string.hotel_order_more_days_success));
            break;

        case 2:
            result.setMessage(context.getResources().getString(R.string.the_member_password_is_wrong));
            break;

        case 9:
            // the server sends its own message text
            result.setMessage(in.readUTF());
            break;
            
        default:
            result.setMessage(context.getResources().getString(R.string.hotel_order_more_days_failure));
        }
        
        return result;
    }
    
    /**
     * 酒店订单，更多天数
     * */
    public ResultInfo orderMoreDays(HotelOrderMoreDaysBean hotelOrderMoreDaysBean, HotelOrderInfo hotelOrderInfo) throws Exception {
        // Same pattern as bindMember. hotelOrderInfo is filled only on code 0. A failure during
        // the five reads leaves the fields set so far in place while the result becomes -1.
        ResultInfo result = new ResultInfo();
        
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
                
                outputStream.writeByte(19);
                
                outputStream.writeUTF(hotelOrderMoreDaysBean.getAgentType());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getAgentId());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getUserType());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getUserId());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getPassword());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getId());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getOrderId());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getNewOutDate());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getRoomNum());
                outputStream.flush();
                Log.v("outputstream", "++++++++success++++++++" );
                
                openConnectionInputStream();
                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
                result.setiRtn(iRtn);
                
                switch (iRtn) {
                case 0:
                    hotelOrderInfo.setOrderId(inputStream.readUTF());
                    hotelOrderInfo.setOrderCode(inputStream.readUTF());
                    hotelOrderInfo.setOrderStatus(inputStream.readUTF());
                    hotelOrderInfo.setOrderStatusName(inputStream.readUTF());
                    hotelOrderInfo.setfHotel(inputStream.readUTF());
                    
                    result.setMessage(context.getResources().getString(R.string.hotel_order_more_days_success));
                    break;

                case 2:
                    result.setMessage(context.getResources().getString(R.string.the_member_password_is_wrong));
                    break;

                case 9:
                    // As in orderMoreDaysInStream, code 9 carries the server's own message text
                    // instead of a local string.
                    result.setMessage(inputStream.readUTF());
                    break;
                    
                default:
                    result.setMessage(context.getResources().getString(R.string.hotel_order_more_days_failure));
                }
            } catch (Exception e) {
                result.setiRtn(-1);
                result.setMessage(context.getResources().getString(R.string.hotel_order_more_days_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
            // the failure is already recorded in the result
        }
        closeConnection();
        
        return result;
    }
    
    /**
     * Writes the help query: message type 50 and one message-type string. The reply is read by
     * queryHelpInputStream without a return code.
     */
    public void queryHelpOutputStream(DataOutputStream os, QueryHelpBean queryHelpBean) throws IOException {
        os.writeUTF(commonBean.getAppType());
        os.writeUTF(commonBean.getChannel());
        os.writeUTF(commonBean.getDeveloper());
        os.writeUTF(commonBean.getAppCode());
        os.writeUTF(commonBean.getUserType());
        os.writeUTF(commonBean.getUserId());
        
        // message type: query help
        os.writeByte(50);
        os.writeUTF(queryHelpBean.getMsgType());
        os.flush();
    }
    
    /**
     * No return code is read for help replies. iRtn is fixed at 0, so the stream has to begin
     * directly with the help text, and the case 0 branch always runs. An empty or short stream
     * throws EOFException from readUTF rather than yielding the failure message.
     */
    public ResultInfo queryHelpInputStream(DataInputStream in, HelpContent helpConent) throws IOException {
        ResultInfo result = new ResultInfo();
        int iRtn = 0;
        Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
        result.setiRtn(iRtn);
        
        switch (iRtn) {
        case 0:
            helpConent.setMsg(in.readUTF());
            result.setMessage(context.getResources().getString(R.string.query_help_success));
            break;
            
        default:
            result.setMessage(context.getResources().getString(R.string.query_help_failure));
        }
        
        return result;
    }
}
