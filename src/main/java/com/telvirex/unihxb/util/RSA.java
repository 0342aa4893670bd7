/*
 * Textbook RSA over decimal strings: Enc_RSA reads the UTF-8 bytes as a non-negative BigInteger m
 * and returns m^E mod N in decimal, and Dec_RSA reverses this with D. No padding is added, so the
 * input read as an unsigned number must be smaller than N, or decryption yields different bytes.
 */
package com.telvirex.unihxb.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

public class RSA {
	 
	
	
	public static String Enc_RSA(String mingwen , String E , String N){
		byte[] ptext = null;
		 BigInteger e = null; 
		  BigInteger n = null;
		  BigInteger m = null;
		  String miwen = null;
		 try{
		 e = new BigInteger(E);
		 n = new BigInteger(N);
		 ptext = mingwen.getBytes("UTF-8");
		  // Signum 1 reads the bytes as a positive big-endian number, so a leading byte of 0x80 or
		  // above is not taken as a sign.
		  m=new BigInteger(1, ptext);
	      BigInteger c=m.modPow(e,n);
	      miwen=c.toString();
	     }catch (UnsupportedEncodingException uee){
	         
	     }
		return miwen ;
	}

	 
	  public static String  Dec_RSA(String miwen , String D , String N){
		  BigInteger n = null;
		  BigInteger c = null;
		  BigInteger d= null;
		  BigInteger m = null;
		  String s = null;
		  StringBuffer sb=new StringBuffer();
		  
		  d= new BigInteger(D);
		  n=new BigInteger(N);
		  c=new BigInteger(miwen);
		  m=c.modPow(d,n);
		 
		  byte[] mt=m.toByteArray();
		  try{
		  // toByteArray prepends a zero byte when the top bit is set, to keep the value positive;
		  // skipping it restores the original bytes.
		  int off = (mt[0] == 0) ? 1 : 0;
		  s = new String (mt, off, mt.length - off, "UTF-8");
		  }
		  catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s ;  
	  }
	
	  public static void main(String[] args){
		  
		 try{ 
		  RSA r=new RSA();
		  // Index 0 is the public exponent, 1 the modulus and 2 the private exponent, as the calls
		  // below use them.
		  String[] key = {
				  "65537",
				  "<RSA_MODULUS>",
				  "<RSA_PRIVATE_EXPONENT>"
				  
		  };
		  String mingwen = "123222中国";
		 String miwen = Enc_RSA(mingwen, key[0], key[1]);
		 String abc = Dec_RSA(miwen , key[2] , key[1]);
		 System.out.println(miwen);
		 System.out.println(abc);
		 }catch (Exception e) {
			 e.printStackTrace();
		}
	  }
	  

}
