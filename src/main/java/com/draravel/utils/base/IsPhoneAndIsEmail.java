/*
 * Static helpers that normalize and validate phone numbers and email addresses, mask the name part
 * of an address, and check that a password mixes letters and digits.
 */
package com.draravel.utils.base;

import java.util.regex.Pattern;

public class IsPhoneAndIsEmail {
	/**
	 * 去掉空格，14位且带+86前缀时去掉前缀
	 * @param mobiles
	 * @return
	 */
	public static String ismobie(String mobiles){

		mobiles=mobiles.replace(" ", "");
		// Example: "+86 138 0000 0000" becomes 14 characters once the spaces go, then drops its
		// first three, giving "13800000000".
		if (mobiles.contains("+86")&&mobiles.length()==14) {
			mobiles=mobiles.substring(3,mobiles.length());
		}
		
		return mobiles;
	}
	
	  /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
                // The input goes through ismobie first and must then be a three-character prefix
                // from these classes followed by exactly eight digits, 11 characters in all.
                String telRegex = "^((13[0-9])|(15[^4,\\D])|(17[0,7])|(18[0-3,5-9]))\\d{8}$";
                return Pattern.compile(telRegex).matcher(ismobie(mobiles)).matches();
        }
	

	 /**
     * 验证邮箱格式
     */
    public static boolean isEmail(String email) {
                    String check = "\\w+@(\\w+?\\.)+\\w+";// 一个用于匹配电子邮件地址的正则表达式
                    Pattern regex = Pattern.compile(check);
                    return regex.matcher(email).matches();
    }


    /**
     * 邮箱密文截取返回
     * @param str
     * @return
     */
    public static String getFakeInfo(String str) {
    	int leng=0;
    	if (!(str.indexOf("@")==-1)) {
    		leng=str.indexOf("@");
		}else {
			leng=str.length();
		}
		String string1 = str.substring(0,leng); // 前面的名称
		String replaceAll = string1.replaceAll("(.+).{4}", "$1****");
		if(string1.equals(replaceAll)) { // 名称不足5个字符时未被替换
			// 只把最后一个字符替换为*
			replaceAll = string1.replaceAll("(.*).", "$1*");
		}
		str = replaceAll + str.substring(leng); // 把原始的用户名用处理后的字符串替换
			return str;
		}
    
    
    /**
     * 密码设置 是否为数字+字母的混合型
     * @param str
     * @return
     */
    public static boolean isNumString(String str) {  
    	// 必须有字母和数字
        final String REGEX=".*[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]";  
        Pattern pattern=Pattern.compile(REGEX);  
        return pattern.matcher(str).matches(); 
    }
}
