package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightTaxQueryBean;
import com.telvirex.unihxb.bean.FlightTicketInfo;
import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.bean.ResultInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds the flight booking request and parses its reply over data streams. context and commonBean
 * must be non-null before either method runs.
 */
public class HttpConnection {
    private Context context;
    private CommonBean commonBean;

    /**
     * Writes the booking request as a fixed sequence of fields. The server reads them by position,
     * so adding, removing or reordering any write breaks the request. writeUTF throws
     * NullPointerException on a null getter result, and UTFDataFormatException if a string encodes
     * to more than 65535 bytes.
     */
    public void flightBookOutStream(DataOutputStream dos, FlightTaxQueryBean flightTaxQueryBean) throws IOException {
        // These common header fields come first and precede the function byte.
        dos.writeUTF(commonBean.getAppType());// 网站来源
        dos.writeUTF(commonBean.getChannel());// 频道位置
        dos.writeUTF(commonBean.getDeveloper());// 开发来源
        dos.writeUTF(commonBean.getAppCode());// 渠道识别码
        dos.writeUTF(commonBean.getUserType());// 用户类型
        dos.writeUTF(commonBean.getUserId());// 用户帐号
        // This function byte selects the operation. The reply layout parsed by flightBookInStream
        // depends on it.
        dos.writeByte((byte) 0x15);// 功能号flightbook
        dos.writeUTF(flightTaxQueryBean.getAgentType());// 代理类型
        dos.writeUTF(flightTaxQueryBean.getAgentId());// 代理号
        dos.writeUTF(flightTaxQueryBean.getUserType());
        dos.writeUTF(flightTaxQueryBean.getUserId());// 用户账号
        dos.writeUTF(flightTaxQueryBean.getPassword());// 密码
        dos.writeUTF(flightTaxQueryBean.getCHKCode());
        dos.writeInt(flightTaxQueryBean.getAirType());
        dos.writeInt(flightTaxQueryBean.getCols());

        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirName());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getfNumber());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getfTime());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getPrice());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getPlaneType());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().gettTime());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirwaysCode());// 航空公司编码
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getStandardPrice());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getDiscount());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getFuelTax());// 燃油￥
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirportTax());// 机建￥
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getStop());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getMeal());// 餐
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getTicketNumber());// 返回票号
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getSeatCode());// 舱位代码

        // These empty strings hold their positions in the record and cannot be dropped.
        dos.writeUTF("");// K的分页值
        dos.writeUTF("");// K的页面值
        dos.writeUTF("");// K的排序值
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getProfit());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getRoleId());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getRoleDesc());
        dos.writeUTF("");// FRTB===V
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getSeatName());// 舱位名称
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getAirplcy());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getVendorplcy());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getfMoney());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getAirplcyId());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getVendorplcyId());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getSignature());// 签名对象,
        // 不做解释
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().geteTicket());
        // The outbound leg sends the departure date from the query bean, while the return leg at
        // the matching spot sends the return date.
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfDate());// 出发时间
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaFrom());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaTo());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getPmPrice());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getSalePrice());// 销售价／销售价=建设费＋票面价
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaFromTerm());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaToTerm());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getSourceId());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getIsTax());
        // The return-leg block is written only when airType is non-zero. The server must expect
        // the same, and in that case getToFlightInfo() and getToSeat() must be non-null.
        if (flightTaxQueryBean.getAirType() != 0) {// 返程信息
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirName());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getfNumber());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getfTime());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getPrice());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getPlaneType());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().gettTime());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirwaysCode());// 航空公司编码
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getStandardPrice());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getDiscount());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getFuelTax());// 燃油￥
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirportTax());// 机建￥
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getStop());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getMeal());// 餐
            dos.writeUTF(flightTaxQueryBean.getToSeat().getTicketNumber());// 返回票号
            dos.writeUTF(flightTaxQueryBean.getToSeat().getSeatCode());// 舱位代码

            dos.writeUTF("");// K的分页值
            dos.writeUTF("");// K的页面值
            dos.writeUTF("");// K的排序值
            dos.writeUTF(flightTaxQueryBean.getToSeat().getProfit());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getRoleId());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getRoleDesc());
            dos.writeUTF("");// FRTB===V
            dos.writeUTF(flightTaxQueryBean.getToSeat().getSeatName());// 舱位名称
            dos.writeUTF(flightTaxQueryBean.getToSeat().getAirplcy());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getVendorplcy());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getfMoney());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getAirplcyId());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getVendorplcyId());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getSignature());// 签名对象,
            // 不做解释
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().geteTicket());
            dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().gettDate());// 返程时间
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getaFrom());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getaTo());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getPmPrice());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getSalePrice());// 销售价／销售价=建设费＋票面价
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getaFromTerm());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getaToTerm());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getSourceId());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getIsTax());
        }
        // The query fields are always written after the legs, whatever the value of airType.
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getaChangeCode());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getaFromCode());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getAirName());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getAirWaysCode());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getaToCode());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getDiscount());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getFare());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfDate());// fDate
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfNumber());// fNumber
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfTime());// fTime
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getOrderIndex());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getPlaneType());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().gettDate());// tDate
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().gettTime());// tTime

        dos.writeUTF("0");// 1时 为多人留位。 0，联程单人预订（价格公布）。 5,不定期
        dos.writeUTF("");// TRAID=或为空
        dos.writeUTF("");// CONNECTCODE=001
        dos.writeUTF("");// ISBAG=0或为空，1为行李服务费

        // The passenger count is written before the records, and the server reads exactly that
        // many groups of four strings.
        int passengerNum = flightTaxQueryBean.getPassengerInfos().size();
        Log.v("passenger size", "=" + passengerNum);
        dos.writeInt(passengerNum);// 乘机人的数量
        for (int i = 0; i < passengerNum; i++) {
            dos.writeUTF(flightTaxQueryBean.getPassengerInfos().get(i).getName());// 乘机的姓名
            Log.v("PassengerTrace", "flightTaxQueryBean.getPassengerInfos().get(i).getName()"
                    + flightTaxQueryBean.getPassengerInfos().get(i).getName());
            dos.writeUTF(flightTaxQueryBean.getPassengerInfos().get(i).getMobile());// 乘机人的手机号
            dos.writeUTF(flightTaxQueryBean.getPassengerInfos().get(i).getIdType());// 乘机人的证件类型
            dos.writeUTF(flightTaxQueryBean.getPassengerInfos().get(i).getIdNumber());// 乘机人证件编号
        }
        // Flushing pushes any buffered bytes out before the caller waits for the reply.
        dos.flush();
        Log.v("Booking_Trace", " flightBookOutStream ++++++++success++++++++");
    }

    /**
     * Reads a status int, then only the payload that belongs to that status. context must be
     * non-null, because most branches load message text from resources. If the stream ends early,
     * EOFException is thrown and flightOrderInfo may be left partly filled.
     */
    public ResultInfo flightBookInStream(DataInputStream dis, FlightOrderInfo flightOrderInfo,
            FlightTaxQueryBean flightTaxQuery) throws IOException {
        ResultInfo resultInfo = new ResultInfo();
        String message = "";
        int iRtn = dis.readInt();
        Log.v("Booking_Trace", " flightBookInStream ++++++++ iRtn = " + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);
        switch (iRtn) {
        case 1:// 不存在的代理类型
            message = context.getResources().getString(R.string.error_login_member_not_exist);
            resultInfo.setMessage(message);
            break;
        case 2:// 密码不正确
            message = context.getResources().getString(R.string.error_login_password_is_wrong);
            resultInfo.setMessage(message);
            break;
        case 0:// 正确
            // This int is read only to advance past it, so the following string fields line up.
            dis.readInt();
            flightOrderInfo.setOrderId(dis.readUTF());// 订单号
            flightOrderInfo.setOrderDate(dis.readUTF());// 订单日期
            flightOrderInfo.setStatus(dis.readUTF());// 订单状态
            flightOrderInfo.setPayStatus(dis.readUTF());
            flightOrderInfo.setStatusName(dis.readUTF());// 状态中文名
            flightOrderInfo.setUserType(dis.readUTF());// 用户类型
            flightOrderInfo.setUserId((dis.readUTF()));// 用户编号
            flightOrderInfo.setName(dis.readUTF());// 联系人名称
            flightOrderInfo.setSegments(dis.readUTF());// 航程
            flightOrderInfo.setPassenger(dis.readUTF());// 乘机人
            flightOrderInfo.setEndPayTime(dis.readUTF());// 最晚支付时间
            flightOrderInfo.setOrderType(dis.readUTF());// 订单类型 国内
            flightOrderInfo.setAddress(dis.readUTF());
            flightOrderInfo.setPostcode(dis.readUTF());
            flightOrderInfo.setDelivery(dis.readUTF());
            flightOrderInfo.setOrderTime(dis.readUTF());// 时间
            flightOrderInfo.setMobile(dis.readUTF());// 电话
            flightOrderInfo.setPayMoney(dis.readUTF());// 实付金额
            // num is the ticket count. The int after it is discarded, but it must still be
            // consumed.
            int num = dis.readInt();
            dis.readInt();
            ArrayList<FlightTicketInfo> flightTicketInfos = new ArrayList<FlightTicketInfo>();

            // Each ticket is 48 strings in this exact order. Skipping or swapping a read shifts
            // every later field, including the bank string read after the loop.
            for (int i = 0; i < num; i++) {
                FlightTicketInfo flightTicketInfo = new FlightTicketInfo();
                flightTicketInfo.setTicketId(dis.readUTF());// 票号
                flightTicketInfo.setGuestName(dis.readUTF());// 乘客
                flightTicketInfo.setGuestIdType(dis.readUTF());// 证件类型
                flightTicketInfo.setGuestIdNumber(dis.readUTF());// 证件号码
                flightTicketInfo.setGuestMobile(dis.readUTF());// 手机
                flightTicketInfo.setaFrom(dis.readUTF());// 起飞时三字码
                flightTicketInfo.setaTo(dis.readUTF());// 到达三字码
                flightTicketInfo.setAirways(dis.readUTF());// 航空公司
                flightTicketInfo.setfNumber(dis.readUTF());// 航班号
                flightTicketInfo.setfDate(dis.readUTF());// 出发时间
                flightTicketInfo.setfTime(dis.readUTF());// 出发实践
                flightTicketInfo.settTime(dis.readUTF());// 到达时间
                flightTicketInfo.setFare(dis.readUTF());// 票面
                flightTicketInfo.setDiscount(dis.readUTF());// 折扣
                flightTicketInfo.setPlaneType(dis.readUTF());// 机型
                flightTicketInfo.setOrderDate(dis.readUTF());// 订单日期
                flightTicketInfo.setOrderTime(dis.readUTF());// 订单时间
                flightTicketInfo.setOrderCode(dis.readUTF());
                flightTicketInfo.setPNR(dis.readUTF());// PNR代码
                flightTicketInfo.seteTicketNO(dis.readUTF());// 电子客票号
                flightTicketInfo.setStatus(dis.readUTF());// 状态
                flightTicketInfo.setOrderId(dis.readUTF());// 订单编号
                flightTicketInfo.setStandardPrice(dis.readUTF());// 行业价格基准
                flightTicketInfo.setFuelTax(dis.readUTF());// 燃油
                flightTicketInfo.setAirportTax(dis.readUTF());// 机建
                flightTicketInfo.setStop(dis.readUTF());// 退改签
                flightTicketInfo.setMeal(dis.readUTF());// 餐
                flightTicketInfo.setSID(dis.readUTF());// SID
                flightTicketInfo.setSeatCode(dis.readUTF());// 舱位代码
                flightTicketInfo.setDelivery(dis.readUTF());
                flightTicketInfo.setReceiver(dis.readUTF());
                flightTicketInfo.setAddress(dis.readUTF());
                flightTicketInfo.setPostCode(dis.readUTF());
                flightTicketInfo.setTICType(dis.readUTF());
                flightTicketInfo.setPayStatus(dis.readUTF());
                flightTicketInfo.setUserId(dis.readUTF());
                flightTicketInfo.setUserName(dis.readUTF());
                flightTicketInfo.setMobile(dis.readUTF());
                flightTicketInfo.setfMoney(dis.readUTF());
                flightTicketInfo.setPayMoney(dis.readUTF());
                flightTicketInfo.setAirPLCY(dis.readUTF());// 对内政策
                flightTicketInfo.setVendorPLCY(dis.readUTF());// 对外政策
                flightTicketInfo.setEndPayTime(dis.readUTF());
                flightTicketInfo.setCHGROLEDESC(dis.readUTF());// 打折的依据类型
                flightTicketInfo.setAirName(dis.readUTF());// 公司名称
                flightTicketInfo.setSeatName(dis.readUTF());// 仓位名称 经济舱
                flightTicketInfo.setaFromTerm(dis.readUTF());// 出发机场
                flightTicketInfo.setaToTerm(dis.readUTF());// 到达机场
                flightTicketInfos.add(flightTicketInfo);

            }
            // The bank string comes after the ticket list. The list is set on the order only once
            // every read has succeeded.
            flightOrderInfo.setBank(dis.readUTF());// BANK开户行
            flightOrderInfo.setFlightTicketInfos(flightTicketInfos);
            resultInfo.setMessage(context.getResources().getString(R.string.book_seat_success));
            break;
        case 4:// 添加失败
            // The server sends the failure reason as a single string, and it is shown as-is.
            message = dis.readUTF();
            resultInfo.setMessage(message);
            break;
        case 5:// 重复预订
            int repeatCount = dis.readInt();
            ArrayList<PassengerInfo> passengerInfos = flightTaxQuery.getPassengerInfos();
            for (int i = 0; i < repeatCount; i++) {
                // Each entry is an index string, two ignored strings, then a reason text. The
                // index points into the passenger list in the order it was sent, so a non-numeric
                // value throws NumberFormatException and an out-of-range one throws
                // IndexOutOfBoundsException. For names "A" and "B" with entries (0, "x") and (1,
                // "y"), the message becomes "Ax\nBy".
                int pos = Integer.parseInt(dis.readUTF());
                dis.readUTF();
                dis.readUTF();
                if (i == 0) {
                    // Because message is still empty on the first entry, this is just the name
                    // followed by the reason. Later entries are appended on new lines.
                    message = passengerInfos.get(pos).getName() + message + dis.readUTF();
                } else {
                    message = message + "\n" + passengerInfos.get(pos).getName() + dis.readUTF();
                }
            }
            resultInfo.setMessage(message);
            break;
        case 6:// 重名
            int repeatNameCount = dis.readInt();
            ArrayList<PassengerInfo> repeatNameInfos = flightTaxQuery.getPassengerInfos();
            for (int i = 0; i < repeatNameCount; i++) {
                String tempMessage = "";
                // The pipe is escaped because split takes a regex, and a bare "|" would split
                // between every character. For example, "0|2" yields the names of passengers 0 and
                // 2, joined as "Name0,Name2", before the reason text.
                String[] positions = dis.readUTF().split("\\|");
                // This string is read only to keep the stream aligned and is never used.
                dis.readUTF();
                for (int j = 0; j < positions.length; j++) {
                    if (j == 0) {
                        tempMessage = tempMessage + repeatNameInfos.get(Integer.parseInt(positions[j])).getName();
                    } else {
                        tempMessage = tempMessage + "," + repeatNameInfos.get(Integer.parseInt(positions[j])).getName();
                    }
                }
                if (i == 0) {
                    // The first group starts the message, and each later group is appended after a
                    // newline.
                    message = tempMessage + message + dis.readUTF();
                } else {
                    message = message + "\n" + tempMessage + dis.readUTF();
                }
            }
            resultInfo.setMessage(message);
            break;
        case 9:// 内容格式错误
            // The format error reason comes from the server, not from local resources.
            message = dis.readUTF();
            resultInfo.setMessage(message);
            break;
        // Any other status, such as 3, 7 or 8, shows the generic failure text. No further bytes
        // are read, so any payload that follows stays unread in the stream.
        default:
            message = context.getResources().getString(R.string.book_seat_failure);
            resultInfo.setMessage(message);
            break;
        }

        return resultInfo;
    }
}
