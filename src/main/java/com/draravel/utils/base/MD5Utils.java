/*
 * Derives a 20-character string by taking the uppercase hex MD5 of the input, then repeatedly
 * inserting fixed marker pairs and rehashing, and finally cutting a slice out of the result.
 * getMd5End is the only public entry point, and Md5_ recurses through getMD5.
 */
package com.draravel.utils.base;

import java.security.MessageDigest;

/**
 * 这个类是使用md5算法来加密字符串的
 * 
 */
public class MD5Utils {

	/**
	 * 
	 * 把一个明文字符串进行md5加密之后返回的就是一个密文
	 * 
	 * 
	 * 需要给我传递一个密码的明文 key 字面意思是密钥 就是密码明文的拼接字符串 num 递归的次数 我们这里设置3次加密
	 * 
	 * 返回的就是一个密码的密文
	 */
	private static String Md5_(String key,int num){
		String Mix[]={"TJ","JL","LM"};
		String end;
		String newKey;
		String mid;
		int frist;
		int last;
		int keyLeng=0;
		if(key.length()>9){
			keyLeng=key.length();
		}else{
			keyLeng=10;
		}
		String leng=String.valueOf(keyLeng);
		
		// For a 32-character hex input, leng is "32", so frist is 3 and last is 2. Markers go
		// after characters 3, 5 and 10, and the string grows to 38 characters.
		frist=Integer.valueOf(leng.substring(0,1));
		last=Integer.valueOf(leng.substring(leng.length()-1));
		
		mid=key.substring(0,frist)+Mix[0]+key.substring(frist,frist+last)+Mix[1];
		end=key.substring(last+frist,last+frist+(frist+last));
		end+=Mix[2]+key.substring(last+(frist+(frist+last)));
		newKey=mid+end;
		
	// Calls with num 0, 1 and 2 rehash and recurse; the call with num 3 returns its marked string
	// unhashed.
	if (num<3) {
		return Md5_(getMD5(newKey),num+1);
	}else return newKey;
		
	}

	/**
	 * 计算提供字符串的MD5散列值
	 * 
	 * @param message
	 *            需要被计算的字符串
	 * @return 返回该字符串的MD5散列值
	 */
	private final static String getMD5(String message) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		String digest = null;
		try {
			byte[] strTemp = message.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(strTemp);
			byte[] md = messageDigest.digest();
			int j = md.length;
			char[] str = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The unsigned shift plus the mask picks the high nibble even for negative bytes,
				// e.g. byte 0xAB yields A and then B.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			digest = new String(str);
		} catch (Exception e) {
		}
		return digest;
	}

	
	 /**
	 * 把一个密码的密文字符串的其输出是进行裁剪 
	 * 
	 * key 是一个密码的密文字符串
	 * 
	 * 返回的是一个在密文中的 位于中间的20位的字符串
	 * 
	 * */
	public static String getMd5End(String key){
		String Md5_key=Md5_(getMD5(key),0);
		
		// Takes characters 6 to 25 of the 38-character result, a span that contains two of the
		// inserted markers.
		return Md5_key.substring(6, 26);
	}


}
