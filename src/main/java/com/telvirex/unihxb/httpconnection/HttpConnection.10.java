package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.MemberRegisterBean;
import com.telvirex.unihxb.bean.ResultInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Speaks a binary request/reply protocol over DataOutputStream and DataInputStream. Methods taking
 * a stream argument leave opening and closing to the caller, while memberRegister uses the
 * outputStream and inputStream fields. Reply messages come from the resources of context, except
 * where the server sends its own text.
 */
public class HttpConnection {
    private DataOutputStream outputStream = null;
    private DataInputStream inputStream = null;
    private Context context;
    private CommonBean commonBean;

    /**
     * Parses a registration reply from a caller-supplied stream and does not close it.
     * memberInfoRet is filled in place. If the stream ends mid-payload, readUTF or readInt throws
     * EOFException, and fields already read stay set.
     */
    public ResultInfo memberRegisterInStream(DataInputStream inputStream,MemberInfo memberInfoRet) throws IOException {
        
    	ResultInfo result = new ResultInfo();
        int iRtn = inputStream.readInt();
        Log.v("Member_Trace", " memberRegisterInStream ++++++++ iRtn = "+iRtn+"++++++++");
        result.setiRtn(iRtn);
        switch (iRtn) {
        case 0:
            // The success payload is positional: 45 values in fixed order, 40 strings and 5 ints
            // (sex, pubState and the three checked flags). Apart from readUTF's own 2-byte length
            // prefix there are no tags or lengths. Reading one field too many, too few or out of
            // order shifts every later value. This layout must change in step with memberRegister
            // and modifyMemberInfoInStream, which parse the same fields.
            memberInfoRet.setUserType(inputStream.readUTF());
            memberInfoRet.setUserId(inputStream.readUTF());
            memberInfoRet.setPassword(inputStream.readUTF());
            memberInfoRet.setName(inputStream.readUTF());
            memberInfoRet.setMobile(inputStream.readUTF());
            memberInfoRet.setIdType(inputStream.readUTF());
            memberInfoRet.setIdNumber(inputStream.readUTF());
            memberInfoRet.setEmail(inputStream.readUTF());
            memberInfoRet.setMsCode(inputStream.readUTF());
            memberInfoRet.setUserName(inputStream.readUTF());
            memberInfoRet.setNickName(inputStream.readUTF());
            memberInfoRet.setSex(inputStream.readInt());
            memberInfoRet.setPubState(inputStream.readInt());
            memberInfoRet.setPhone(inputStream.readUTF());
            memberInfoRet.setBirthday(inputStream.readUTF());
            memberInfoRet.setAddress(inputStream.readUTF());
            memberInfoRet.setPostCode(inputStream.readUTF());

            memberInfoRet.setUserLevel(inputStream.readUTF());
            memberInfoRet.setUserLevelName(inputStream.readUTF());
            memberInfoRet.setSpName(inputStream.readUTF());
            memberInfoRet.setCity(inputStream.readUTF());
            memberInfoRet.setImei(inputStream.readUTF());
            memberInfoRet.setSim(inputStream.readUTF());
            memberInfoRet.setUserKey(inputStream.readUTF());
            memberInfoRet.setGateway(inputStream.readUTF());
            memberInfoRet.setServerURL(inputStream.readUTF());
            memberInfoRet.setYdsys(inputStream.readUTF());
            memberInfoRet.setSetup(inputStream.readUTF());
            memberInfoRet.setUserAgentId(inputStream.readUTF());
            memberInfoRet.setVendorType(inputStream.readUTF());
            memberInfoRet.setVendorId(inputStream.readUTF());

            memberInfoRet.setVendorStatus(inputStream.readUTF());
            memberInfoRet.setIntroducer(inputStream.readUTF());
            memberInfoRet.setParentId(inputStream.readUTF());
            memberInfoRet.setIdIsChecked(inputStream.readInt());
            memberInfoRet.setMobileIsChecked(inputStream.readInt());
            memberInfoRet.setEmailIsChecked(inputStream.readInt());
            memberInfoRet.setCompanyCode(inputStream.readUTF());
            memberInfoRet.setCompanyName(inputStream.readUTF());
            memberInfoRet.setStatus(inputStream.readUTF());
            memberInfoRet.setBalType(inputStream.readUTF());
            memberInfoRet.setBalance(inputStream.readUTF());
            memberInfoRet.setCheckCode(inputStream.readUTF());
            memberInfoRet.setClirsakey(inputStream.readUTF());
            memberInfoRet.setRandomkey(inputStream.readUTF());

            result.setMessage(this.context.getResources().getString(R.string.member_register_success));

            break;
        case 3:
            result.setMessage(this.context.getResources().getString(R.string.error_register_member_exist));
            break;
        // Only code 4 carries a payload on failure: a code string, then the server's message
        // string. Code 3 and the default read nothing more, so the stream stops right after the
        // status int.
        case 4:
            result.setCode(inputStream.readUTF());
            result.setMessage(inputStream.readUTF());
            break;
        default:
            result.setMessage(this.context.getResources().getString(R.string.member_register_failure));
            break;
        }
        return result;
    }

    /**
     * Registers over one connection: it writes the request, reads the reply into memberInfoRet and
     * returns the status and message. closeConnection runs on every path, including when an
     * exception is rethrown.
     */
    public ResultInfo memberRegister(MemberRegisterBean memberRegisterBean, MemberInfo memberInfoRet) throws Exception {
        ResultInfo result = new ResultInfo();
        try {
            try {
                // 打开连接
                openConnection();
                // 客户端向服务器写入信息
                openConnectionOutputStream();
                // 输入请求信息
                this.outputStream.writeUTF(commonBean.getAppType());
                this.outputStream.writeUTF(commonBean.getChannel());
                this.outputStream.writeUTF(commonBean.getDeveloper());
                this.outputStream.writeUTF(commonBean.getAppCode());
                this.outputStream.writeUTF(commonBean.getUserType());
                this.outputStream.writeUTF(commonBean.getUserId());
                // Operation byte after the six common header strings. It is 1 here for
                // registration and 3 in modifyMemberInfoOutStream.
                this.outputStream.writeByte(1);
                this.outputStream.writeUTF(memberRegisterBean.getVersion());// 版本号
                this.outputStream.writeUTF(memberRegisterBean.getMobile());// 手机号码
                this.outputStream.writeUTF(memberRegisterBean.getName());// 真实姓名
                this.outputStream.writeUTF(memberRegisterBean.getIdType());
                this.outputStream.writeUTF(memberRegisterBean.getIdNumber());
                this.outputStream.writeUTF(memberRegisterBean.getEmail());
                this.outputStream.writeUTF(memberRegisterBean.getIntroducer());
                this.outputStream.writeUTF(memberRegisterBean.getPassword());// 密码
                this.outputStream.writeUTF(memberRegisterBean.getImei());
                this.outputStream.writeUTF(memberRegisterBean.getSim());
                this.outputStream.writeUTF(memberRegisterBean.getUserKey());
                this.outputStream.writeUTF(memberRegisterBean.getAddress());
                this.outputStream.writeUTF(memberRegisterBean.getPostCode());
                this.outputStream.writeUTF(memberRegisterBean.getUserName());// 用户名
                this.outputStream.writeUTF(memberRegisterBean.getNickName());// 昵称
                // Sex and public state travel as 4-byte ints, not strings, and the reply returns
                // them the same way.
                this.outputStream.writeInt(memberRegisterBean.getSex());// 性别
                this.outputStream.writeInt(memberRegisterBean.getPubState());// 公开状态
                this.outputStream.writeUTF(memberRegisterBean.getPhone());// 固定电话
                this.outputStream.writeUTF(memberRegisterBean.getBirthday());// 生日
                this.outputStream.writeUTF(memberRegisterBean.getVendorType());// VENDOR_TYPE
                this.outputStream.writeUTF(memberRegisterBean.getVendorId());// VENDOR_ID

                Log.v("outputstream", "++++++++success++++++++");
                // 从服务器端读出信息
                openConnectionInputStream();
                // The whole request is written before the reply stream is opened. The status int
                // is the first value of the reply.
                int iRtn = this.inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                result.setiRtn(iRtn);
                switch (iRtn) {
                case 0:// 成功
                    // Same 45-field layout as memberRegisterInStream. The trailing numbers count
                    // the fields.
                    memberInfoRet.setUserType(this.inputStream.readUTF());// 1
                    memberInfoRet.setUserId(this.inputStream.readUTF());// 2
                    memberInfoRet.setPassword(this.inputStream.readUTF());// 3
                    memberInfoRet.setName(this.inputStream.readUTF());// 4
                    memberInfoRet.setMobile(this.inputStream.readUTF());// 5
                    memberInfoRet.setIdType(this.inputStream.readUTF());// 6
                    memberInfoRet.setIdNumber(this.inputStream.readUTF());// 7
                    memberInfoRet.setEmail(this.inputStream.readUTF());// 8
                    memberInfoRet.setMsCode(this.inputStream.readUTF());// 9
                    memberInfoRet.setUserName(this.inputStream.readUTF());// 10
                    memberInfoRet.setNickName(this.inputStream.readUTF());// 11
                    memberInfoRet.setSex(this.inputStream.readInt());// 12
                    memberInfoRet.setPubState(this.inputStream.readInt());// 13
                    memberInfoRet.setPhone(this.inputStream.readUTF());// 14
                    memberInfoRet.setBirthday(this.inputStream.readUTF());// 15
                    memberInfoRet.setAddress(this.inputStream.readUTF());// 16
                    memberInfoRet.setPostCode(this.inputStream.readUTF());// 17
                    memberInfoRet.setUserLevel(this.inputStream.readUTF());// 18
                    memberInfoRet.setUserLevelName(this.inputStream.readUTF());// 19
                    memberInfoRet.setSpName(this.inputStream.readUTF());// 20
                    memberInfoRet.setCity(this.inputStream.readUTF());// 21
                    memberInfoRet.setImei(this.inputStream.readUTF());// 22
                    memberInfoRet.setSim(this.inputStream.readUTF());// 23
                    memberInfoRet.setUserKey(this.inputStream.readUTF());// 24
                    memberInfoRet.setGateway(this.inputStream.readUTF());// 25
                    memberInfoRet.setServerURL(this.inputStream.readUTF());// 26
                    memberInfoRet.setYdsys(this.inputStream.readUTF());// 27
                    memberInfoRet.setSetup(this.inputStream.readUTF());// 28
                    memberInfoRet.setUserAgentId(this.inputStream.readUTF());// 29
                    memberInfoRet.setVendorType(this.inputStream.readUTF());// 30
                    memberInfoRet.setVendorId(this.inputStream.readUTF());// 31
                    memberInfoRet.setVendorStatus(this.inputStream.readUTF());// 32
                    memberInfoRet.setIntroducer(this.inputStream.readUTF());// 33
                    memberInfoRet.setParentId(this.inputStream.readUTF());// 34
                    memberInfoRet.setIdIsChecked(this.inputStream.readInt());// 35
                    memberInfoRet.setMobileIsChecked(this.inputStream.readInt());// 36
                    memberInfoRet.setEmailIsChecked(this.inputStream.readInt());// 37
                    memberInfoRet.setCompanyCode(this.inputStream.readUTF());// 38
                    memberInfoRet.setCompanyName(this.inputStream.readUTF());// 39
                    memberInfoRet.setStatus(this.inputStream.readUTF());// 40
                    memberInfoRet.setBalType(this.inputStream.readUTF());// 41
                    memberInfoRet.setBalance(this.inputStream.readUTF());// 42
                    memberInfoRet.setCheckCode(this.inputStream.readUTF());// 43
                    memberInfoRet.setClirsakey(this.inputStream.readUTF());// 44
                    memberInfoRet.setRandomkey(this.inputStream.readUTF());// 45

                    result.setMessage(context.getResources().getString(R.string.member_register_success));

                    break;
                case 3:// 注册的用户存在
                    result.setMessage(context.getResources().getString(R.string.error_register_member_exist));
                    break;
                case 4:// 失败
                    result.setCode(this.inputStream.readUTF());
                    result.setMessage(this.inputStream.readUTF());
                    break;
                default:// 其他错误
                    result.setMessage(context.getResources().getString(R.string.member_register_failure));
                    break;
                }
            } catch (Exception e) {
                // The exception is rethrown after this, so on failure the caller receives the
                // exception rather than this result.
                result.setMessage(context.getResources().getString(R.string.member_register_failure));
                e.printStackTrace();
                throw e;
            }
        } finally {
            // 关闭连接
            closeConnection();
        }

        return result;
    }
    
    /**
     * Writes the modify request to a stream owned by the caller. It flushes the stream but never
     * closes it. writeUTF throws NullPointerException on a null string and UTFDataFormatException
     * when the modified UTF-8 form exceeds 65535 bytes. Every getter used here must therefore
     * return a non-null string short enough to encode.
     */
    public void modifyMemberInfoOutStream(DataOutputStream dos, MemberInfo memberInfo, String ver)
            throws IOException {

        // 输入请求信息
        dos.writeUTF(commonBean.getAppType());
        dos.writeUTF(commonBean.getChannel());
        dos.writeUTF(commonBean.getDeveloper());
        dos.writeUTF(commonBean.getAppCode());
        dos.writeUTF(commonBean.getUserType());
        dos.writeUTF(commonBean.getUserId());
        // Same common header as memberRegister, with operation byte 3 for the modify request. The
        // trailing numbers count the fields of the request.
        dos.writeByte(3);// 7
        Log.i("Member_Trace","modifyMemberInfoOutStream version = " +ver);
        dos.writeUTF(ver);// 8

        String UserId=memberInfo.getUserId();
        dos.writeUTF(UserId);// 9
        Log.i("Member_Trace","modifyMemberInfoOutStream UserId = " +UserId);
        String name=memberInfo.getName();
        dos.writeUTF(name);// 10
        Log.i("Member_Trace","modifyMemberInfoOutStream name = " +name);
        dos.writeUTF(memberInfo.getIdType());// 11
        dos.writeUTF(memberInfo.getIdNumber());// 12
        dos.writeUTF(memberInfo.getMobile());// 13
        dos.writeUTF(memberInfo.getEmail());// 14
        dos.writeUTF(memberInfo.getAddress());// 15
        dos.writeUTF(memberInfo.getPostCode());// 16

        // The modify request orders its fields differently from the registration request: mobile
        // follows the ID number, and setup and password sit elsewhere. The server reads by
        // position, so this order is fixed.
        dos.writeUTF(memberInfo.getSetup());// 17
        dos.writeUTF(memberInfo.getNickName());// 18
        dos.writeInt(memberInfo.getSex());// 19
        dos.writeInt(memberInfo.getPubState());// 20
        dos.writeUTF(memberInfo.getPhone());// 21
        dos.writeUTF(memberInfo.getBirthday());// 22
        dos.writeUTF(memberInfo.getPassword());// 23
        
        // The request may sit buffered until flushed, and the server answers only once it has read
        // the whole request.
        dos.flush();

        Log.v("outputstream", "++++++++success++++++++");

    }

    /**
     * Parses a modify reply. Its status codes differ from registration: 1 carries a message, and 3
     * has no case of its own, so it gets the default failure text.
     */
    public ResultInfo modifyMemberInfoInStream(DataInputStream dis,MemberInfo memberInfoRet) throws IOException {
        
        ResultInfo result = new ResultInfo();
        int iRtn = dis.readInt();
        Log.v("Member_Trace", " modifyMemberInfoInStream ++++++++ iRtn = "+iRtn+"++++++++");
        result.setiRtn(iRtn);
        switch (iRtn) {
        case 0:// 成功
            memberInfoRet.setUserType(dis.readUTF());
            memberInfoRet.setUserId(dis.readUTF());
            memberInfoRet.setPassword(dis.readUTF());
            memberInfoRet.setName(dis.readUTF());
            memberInfoRet.setMobile(dis.readUTF());
            memberInfoRet.setIdType(dis.readUTF());
            memberInfoRet.setIdNumber(dis.readUTF());
            memberInfoRet.setEmail(dis.readUTF());
            memberInfoRet.setMsCode(dis.readUTF());
            memberInfoRet.setUserName(dis.readUTF());
            memberInfoRet.setNickName(dis.readUTF());
            memberInfoRet.setSex(dis.readInt());
            memberInfoRet.setPubState(dis.readInt());
            memberInfoRet.setPhone(dis.readUTF());
            memberInfoRet.setBirthday(dis.readUTF());
            memberInfoRet.setAddress(dis.readUTF());
            memberInfoRet.setPostCode(dis.readUTF());

            memberInfoRet.setUserLevel(dis.readUTF());
            memberInfoRet.setUserLevelName(dis.readUTF());
            memberInfoRet.setSpName(dis.readUTF());
            memberInfoRet.setCity(dis.readUTF());
            memberInfoRet.setImei(dis.readUTF());
            memberInfoRet.setSim(dis.readUTF());
            memberInfoRet.setUserKey(dis.readUTF());
            memberInfoRet.setGateway(dis.readUTF());
            memberInfoRet.setServerURL(dis.readUTF());
            memberInfoRet.setYdsys(dis.readUTF());
            memberInfoRet.setSetup(dis.readUTF());
            memberInfoRet.setUserAgentId(dis.readUTF());
            memberInfoRet.setVendorType(dis.readUTF());
            memberInfoRet.setVendorId(dis.readUTF());

            memberInfoRet.setVendorStatus(dis.readUTF());
            memberInfoRet.setIntroducer(dis.readUTF());
            memberInfoRet.setParentId(dis.readUTF());
            memberInfoRet.setIdIsChecked(dis.readInt());
            memberInfoRet.setMobileIsChecked(dis.readInt());
            memberInfoRet.setEmailIsChecked(dis.readInt());
            memberInfoRet.setCompanyCode(dis.readUTF());
            memberInfoRet.setCompanyName(dis.readUTF());
            memberInfoRet.setStatus(dis.readUTF());
            memberInfoRet.setBalType(dis.readUTF());
            memberInfoRet.setBalance(dis.readUTF());
            memberInfoRet.setCheckCode(dis.readUTF());
            memberInfoRet.setClirsakey(dis.readUTF());
            memberInfoRet.setRandomkey(dis.readUTF());

            result.setMessage(this.context.getResources().getString(R.string.software_modify_success));
            break;
        // Unlike registration, code 1 in this reply carries one message string, which is shown as
        // is.
        case 1:
            String msg1 = dis.readUTF();
            result.setMessage(msg1);
            break;
        case 4:// 失败
            result.setCode(dis.readUTF());// 失败代码
            result.setMessage(dis.readUTF());// 失败原因
            break;
        default:
            result.setMessage(context.getResources().getString(R.string.software_modify_failure));
            break;
        }
        return result;
    }

}
