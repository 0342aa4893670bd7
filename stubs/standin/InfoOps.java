/*
 * Part of the booking-server stand-in: categories 57, mileage 17, weather 56.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.Members.Member;

public class InfoOps {

	static void register(BookingServer server) {
		StandinData data = server.data;
		Members members = server.members;

		// categories: the asked category itself, then its children (type 1 = article)
		server.on(57, (req, out) -> {
			req.readUTF();
			String code = req.readUTF();
			List<String[]> rows = data.rows("categories", 1, code);
			if (!rows.isEmpty()) {
				rows.addAll(data.rows("categories", 3, code));
			}
			out.writeInt(rows.size());
			for (String[] row : rows) {
				AccountOps.utf(out, row);
			}
		});

		// mileage: the record of one of the member's cards, 9 with a message for a wrong card or password
		server.on(17, (req, out) -> {
			Member m = members.byId(req.readUTF());
			String card = req.readUTF();
			String password = req.readUTF();
			List<String[]> rows = data.rows("mileage", 0, card);
			if (m == null || !hasCard(m, card) || rows.isEmpty() || !rows.get(0)[1].equals(password)) {
				out.writeInt(9);
				out.writeUTF("卡号或密码错误");
				return;
			}
			out.writeInt(0);
			for (int i = 2; i < 11; i++) {
				out.writeUTF(rows.get(0)[i]);
			}
		});

		// weather: each asked city (names joined by ",") that the data has, with its forecast from today
		server.on(56, (req, out) -> {
			String[] names = req.readUTF().split(",");
			req.readUTF();
			Calendar today = Calendar.getInstance();
			SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat week = new SimpleDateFormat("EEEE", Locale.CHINA);
			int num = 0;
			for (String name : names) {
				num += data.rows("weather", 0, name).size();
			}
			out.writeInt(num);
			for (String name : names) {
				for (String[] w : data.rows("weather", 0, name)) {
					int tempC = Integer.parseInt(w[5]);
					AccountOps.utf(out, w[0], w[1], w[2], w[3], date.format(today.getTime()),
							new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(today.getTime()), w[4],
							Integer.toString(tempC * 9 / 5 + 32), w[5], "湿度：" + w[6], w[7],
							"风向：" + w[8] + ",风力：" + w[9]);
					List<String[]> days = data.rows("forecast", 0, name);
					out.writeInt(days.size());
					for (String[] d : days) {
						Calendar day = (Calendar) today.clone();
						day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(d[1]));
						AccountOps.utf(out, date.format(day.getTime()), week.format(day.getTime()), d[2], d[3], d[4],
								d[5]);
					}
				}
			}
		});
	}

	/** tripCards rows: airways, airname, cardname, cardno, cardmiles, remark */
	private static boolean hasCard(Member m, String card) {
		for (String[] tripCard : m.tripCards) {
			if (tripCard[3].equals(card)) {
				return true;
			}
		}
		return false;
	}
}
