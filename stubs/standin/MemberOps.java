/*
 * Part of the booking-server stand-in: member details 3, password 4, bind 13 and 14, invitation text 50, feedback 52.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.Members.Member;

public class MemberOps {

	/** each server's member state, for the tests to read */
	private static final Map<BookingServer, MemberOps> SERVERS = Collections
			.synchronizedMap(new WeakHashMap<BookingServer, MemberOps>());

	/** check codes sent in bind step one: userId and type to { address, code } */
	private final Map<String, String[]> checkCodes = new ConcurrentHashMap<String, String[]>();
	/** feedback received: userType, userId, name, mobile, email, content, subject */
	public final List<String[]> feedback = Collections.synchronizedList(new ArrayList<String[]>());
	private final Random random = new Random();

	public static MemberOps of(BookingServer server) {
		return SERVERS.get(server);
	}

	/** the check code that went to address (by SMS or e-mail), or null */
	public String checkCode(String address) {
		for (String[] sent : checkCodes.values()) {
			if (sent[0].equals(address)) {
				return sent[1];
			}
		}
		return null;
	}

	static void register(BookingServer server) {
		StandinData data = server.data;
		Members members = server.members;
		MemberOps ops = new MemberOps();
		SERVERS.put(server, ops);

		// member details: stored, and the member record back
		server.on(3, (req, out) -> {
			req.readUTF();
			Member m = members.byId(req.readUTF());
			String[] names = { "name", "idType", "idNumber", "mobile", "email", "address", "postCode", "setup",
					"nickName", "sex", "pubState", "phone", "birthday" };
			String[] values = new String[names.length];
			for (int i = 0; i < names.length; i++) {
				values[i] = names[i].equals("sex") || names[i].equals("pubState") ? Integer.toString(req.readInt())
						: req.readUTF();
			}
			String password = req.readUTF();
			if (m == null || !m.get("password").equals(password)) {
				out.writeInt(3);
				return;
			}
			for (int i = 0; i < names.length; i++) {
				m.f.put(names[i], values[i]);
			}
			out.writeInt(0);
			m.write(out);
		});

		// password: 1 for a wrong old one
		server.on(4, (req, out) -> {
			Member m = members.byId(req.readUTF());
			String oldPassword = req.readUTF();
			String newPassword = req.readUTF();
			if (m == null) {
				out.writeInt(2);
			} else if (!m.get("password").equals(oldPassword)) {
				out.writeInt(1);
			} else {
				m.f.put("password", newPassword);
				out.writeInt(0);
			}
		});

		// bind step one: type 0 a mobile, 1 an e-mail; a check code goes to that address
		server.on(13, (req, out) -> {
			int type = req.readInt();
			String userId = req.readUTF();
			Member m = members.byId(userId);
			String password = req.readUTF();
			String address = req.readUTF();
			if (m == null) {
				out.writeInt(1);
			} else if (!m.get("password").equals(password)) {
				out.writeInt(2);
			} else {
				String code = String.format("%06d", ops.random.nextInt(1000000));
				ops.checkCodes.put(userId + type, new String[] { address, code });
				out.writeInt(0);
			}
		});

		// bind step two: the right check code binds the address, a wrong one fails
		server.on(14, (req, out) -> {
			int type = req.readInt();
			String userId = req.readUTF();
			Member m = members.byId(userId);
			String code = req.readUTF();
			String[] sent = ops.checkCodes.get(userId + type);
			if (m == null) {
				out.writeInt(1);
			} else if (sent == null || !sent[1].equals(code)) {
				out.writeInt(3);
			} else {
				ops.checkCodes.remove(userId + type);
				String field = type == 0 ? "mobile" : "email";
				m.f.put(field, sent[0]);
				m.f.put(field + "IsChecked", "1");
				out.writeInt(0);
			}
		});

		// message text as "text|url", by message type
		server.on(50, (req, out) -> {
			String text = data.map("helpmessages").get(req.readUTF());
			out.writeUTF(text == null ? "" : text);
		});

		// feedback: kept
		server.on(52, (req, out) -> {
			String[] opinion = req.readUTFs(7);
			if (members.byId(opinion[1]) == null) {
				out.writeInt(1);
				return;
			}
			ops.feedback.add(opinion);
			out.writeInt(0);
		});
	}
}
