/*
 * Part of the booking-server stand-in: its members, kept in memory. The registered members of
 * data.txt are loaded at start; registering adds one. Passwords are kept as the client sends them:
 * the lower-case hex MD5 of the typed text.
 */
package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Members {

	/** the member record as the client reads it (R-MEMBER), in order */
	public static final String[] FIELDS = { "userType", "userId", "password", "name", "mobile", "idType",
			"idNumber", "email", "msCode", "userName", "nickName", "sex", "pubState", "phone", "birthday",
			"address", "postCode", "userLevel", "userLevelName", "spName", "city", "imei", "sim", "userKey",
			"gateway", "serverURL", "ydsys", "setup", "userAgentId", "vendorType", "vendorId", "vendorStatus",
			"introducer", "parentId", "idIsChecked", "mobileIsChecked", "emailIsChecked", "companyCode",
			"companyName", "status", "balType", "balance", "checkCode", "clirsakey", "randomkey" };
	private static final List<String> INTS = Arrays.asList("sex", "pubState", "idIsChecked", "mobileIsChecked",
			"emailIsChecked");

	public static class Member {
		public final Map<String, String> f = new LinkedHashMap<String, String>();
		/** id, name, mobile, idType, idNumber */
		public final List<String[]> phoneBook = new ArrayList<String[]>();
		/** airways, airname, cardname, cardno, cardmiles, remark */
		public final List<String[]> tripCards = new ArrayList<String[]>();

		public String get(String field) {
			return f.get(field);
		}

		public void write(DataOutputStream out) throws IOException {
			for (String field : FIELDS) {
				if (INTS.contains(field)) {
					out.writeInt(Integer.parseInt(f.get(field)));
				} else {
					out.writeUTF(f.get(field));
				}
			}
		}
	}

	public final List<Member> all = new ArrayList<Member>();
	/** the server's RSA key: the client encrypts card data with modulus and public exponent */
	public final RSAPublicKey publicKey;
	public final RSAPrivateKey privateKey;
	private final SecureRandom random = new SecureRandom();
	private int nextId = 1;

	public Members(StandinData data) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			KeyPair pair = generator.generateKeyPair();
			publicKey = (RSAPublicKey) pair.getPublic();
			privateKey = (RSAPrivateKey) pair.getPrivate();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		// userName, password, name, mobile, idType, idNumber, email
		for (String[] row : data.rows("members")) {
			Member m = add(row[0], md5(row[1]), row[2], row[3], row[4], row[5], row[6]);
			for (String[] card : data.rows("tripcards", 0, row[0])) {
				m.tripCards.add(Arrays.copyOfRange(card, 1, card.length));
			}
			for (String[] friend : data.rows("phonebook", 0, row[0])) {
				m.phoneBook.add(new String[] { newId("P"), friend[1], friend[2], friend[3], friend[4] });
			}
		}
	}

	public Member add(String userName, String password, String name, String mobile, String idType,
			String idNumber, String email) {
		Member m = new Member();
		for (String field : FIELDS) {
			m.f.put(field, INTS.contains(field) ? "0" : "");
		}
		m.f.put("userType", "1");
		m.f.put("userId", newId("U"));
		m.f.put("password", password);
		m.f.put("name", name);
		m.f.put("mobile", mobile);
		m.f.put("idType", idType);
		m.f.put("idNumber", idNumber);
		m.f.put("email", email);
		m.f.put("userName", userName);
		m.f.put("userLevel", "1");
		m.f.put("status", "1");
		m.f.put("randomkey", randomKey());
		all.add(m);
		return m;
	}

	public String newId(String prefix) {
		return prefix + (100000 + nextId++);
	}

	/** the member whose mobile or user name is account, or null */
	public Member find(String account) {
		for (Member m : all) {
			if (account.length() > 0 && (account.equals(m.get("mobile")) || account.equals(m.get("userName")))) {
				return m;
			}
		}
		return null;
	}

	public Member byId(String userId) {
		for (Member m : all) {
			if (m.get("userId").equals(userId)) {
				return m;
			}
		}
		return null;
	}

	/** "modulus|exponent", as the client splits it */
	public String rsaKey() {
		return publicKey.getModulus() + "|" + publicKey.getPublicExponent();
	}

	/** decrypts a card record the client encrypted with rsaKey() */
	public String decrypt(String cipher) {
		BigInteger m = new BigInteger(cipher).modPow(privateKey.getPrivateExponent(), privateKey.getModulus());
		return new String(m.toByteArray(), StandardCharsets.UTF_8);
	}

	/** 30 random characters, the order (1 to 6) of the card values, and where the 30 go in */
	private String randomKey() {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 30; i++) {
			key.append((char) ('a' + random.nextInt(26)));
		}
		return key.append(1 + random.nextInt(6)).append("0").append(random.nextInt(10)).toString();
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
