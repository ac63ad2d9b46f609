/*
 * Collects the optional fields of a user profile update: basic details, a phone binding with its
 * verification code, and a WeChat binding with optional profile extras. Every field starts null
 * and is filled through setters, constructors or static factories, and none of these validate.
 * Validation happens only when getValidationError is called, which returns the message of the
 * first failing rule or null.
 */
package com.norvimex.todotaskapp.datadto;

/**
 * 用户信息更新请求
 */
public class UserUpdateRequest {
    // 基本信息
    private String nickname;     // 用户昵称
    private String email;        // 用户邮箱
    private String avatar;       // 用户头像
    
    // 手机号绑定相关
    private String phone;        // 手机号
    /**
     * getValidationError requires this to be present exactly when phone is present, and to be six
     * digits.
     */
    private String vcode;        // 验证码
    
    // 微信绑定相关
    private String openid;       // 微信openid
    /**
     * Paired with openid: getValidationError rejects a request that sets only one of the two.
     */
    private String unionid;      // 微信unionid
    
    // 微信扩展信息（可选）
    private Integer sex;         // 用户性别，取值 0、1 或 2
    private String province;     // 省份
    private String city;         // 城市
    private String country;      // 国家
    private String headimgurl;   // 微信头像URL
    private String privilege;    // 微信特权信息
    
    // 构造函数
    public UserUpdateRequest() {}
    
    // 更新昵称和头像的构造函数
    public UserUpdateRequest(String nickname, String avatar) {
        // Leaves email and every binding field null.
        this.nickname = nickname;
        this.avatar = avatar;
    }
    
    // 更新昵称、邮箱和头像的构造函数
    public UserUpdateRequest(String nickname, String email, String avatar) {
        this.nickname = nickname;
        this.email = email;
        this.avatar = avatar;
    }
    
    // Getter and Setter methods
    public String getNickname() {
        return nickname;
    }
    
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    
    public String getEmail() {
        return email;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    // 手机号相关 getter and setter
    public String getPhone() {
        return phone;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public String getVcode() {
        return vcode;
    }
    
    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
    
    // 微信相关 getter and setter
    public String getOpenid() {
        return openid;
    }
    
    public void setOpenid(String openid) {
        this.openid = openid;
    }
    
    public String getUnionid() {
        return unionid;
    }
    
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
    
    // 微信扩展信息 getter and setter
    public Integer getSex() {
        return sex;
    }
    
    public void setSex(Integer sex) {
        this.sex = sex;
    }
    
    public String getProvince() {
        return province;
    }
    
    public void setProvince(String province) {
        this.province = province;
    }
    
    public String getCity() {
        return city;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
    
    public String getCountry() {
        return country;
    }
    
    public void setCountry(String country) {
        this.country = country;
    }
    
    public String getHeadimgurl() {
        return headimgurl;
    }
    
    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
    
    public String getPrivilege() {
        return privilege;
    }
    
    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }
    
    /**
     * 验证更新请求的有效性
     * @return 验证错误信息，null表示验证通过
     */
    public String getValidationError() {
        // 手机号和验证码的验证逻辑：必须同时提供或同时为空
        if (phone != null && vcode == null) {
            // Checks run in a fixed order and return at the first failure. A request with phone
            // "123" and no vcode therefore reports the missing code, not the bad format.
            return "绑定手机号需要提供验证码";
        }
        // Together with the check above, this rejects a lone phone or a lone code. The format
        // checks below therefore see both values present or both null.
        if (phone == null && vcode != null) {
            return "提供验证码时需要同时提供手机号";
        }
        
        // 验证手机号格式（如果提供了手机号）
        if (phone != null && !phone.matches("^1[3-9]\\d{9}$")) {
            // Example: 13812345678 passes (1, then 3 to 9, then nine more digits, 11 in all).
            // 12812345678 fails on its second digit. An empty string is not null and does not
            // match, so it also fails.
            return "无效的手机号格式";
        }
        
        // 验证验证码格式（如果提供了验证码）
        if (vcode != null && !vcode.matches("^\\d{6}$")) {
            // Example: 123456 passes, while 12345 and 12345a fail. The whole string must be
            // exactly six ASCII digits.
            return "验证码必须是6位数字";
        }
        
        // 微信绑定的验证逻辑：openid和unionid必须同时提供或同时为空
        if (openid != null && unionid == null) {
            // Only null is tested, so an empty openid or unionid counts as provided.
            return "绑定微信号需要同时提供openid和unionid";
        }
        if (openid == null && unionid != null) {
            // Both one-sided cases return the same message, so the text does not say which of the
            // two is missing.
            return "绑定微信号需要同时提供openid和unionid";
        }
        
        // 验证性别值（如果提供了性别）
        if (sex != null && (sex < 0 || sex > 2)) {
            // Example: 0, 1 and 2 pass, while -1 and 3 fail. Nickname, email, avatar and the other
            // WeChat extras are never checked.
            return "性别值必须是0、1或2";
        }
        
        // Null means every rule above passed.
        return null;
    }
    
    // 静态工厂方法
    public static UserUpdateRequest forNickname(String nickname) {
        // The factories set only the named fields and never call getValidationError, so a bad
        // phone or a half-set binding is accepted here.
        UserUpdateRequest request = new UserUpdateRequest();
        request.setNickname(nickname);
        return request;
    }
    
    public static UserUpdateRequest forEmail(String email) {
        UserUpdateRequest request = new UserUpdateRequest();
        request.setEmail(email);
        return request;
    }
    
    public static UserUpdateRequest forAvatar(String avatar) {
        UserUpdateRequest request = new UserUpdateRequest();
        request.setAvatar(avatar);
        return request;
    }
    
    /**
     * Example: forPhoneBinding("13812345678", null) builds without error, but getValidationError
     * then reports the missing code.
     */
    public static UserUpdateRequest forPhoneBinding(String phone, String vcode) {
        UserUpdateRequest request = new UserUpdateRequest();
        request.setPhone(phone);
        request.setVcode(vcode);
        return request;
    }
    
    public static UserUpdateRequest forWechatBinding(String openid, String unionid) {
        UserUpdateRequest request = new UserUpdateRequest();
        request.setOpenid(openid);
        request.setUnionid(unionid);
        return request;
    }
    
    /**
     * This overload also fills the optional WeChat extras. A sex outside 0 to 2 is stored here and
     * only rejected later by getValidationError.
     */
    public static UserUpdateRequest forWechatBinding(String openid, String unionid, 
                                                    Integer sex, String province, 
                                                    String city, String country, 
                                                    String headimgurl, String privilege) {
        UserUpdateRequest request = new UserUpdateRequest();
        request.setOpenid(openid);
        request.setUnionid(unionid);
        request.setSex(sex);
        request.setProvince(province);
        request.setCity(city);
        request.setCountry(country);
        request.setHeadimgurl(headimgurl);
        request.setPrivilege(privilege);
        return request;
    }
    
    /**
     * 创建综合更新请求（包含手机号绑定）
     */
    public static UserUpdateRequest forCombinedUpdate(String nickname, String email, String avatar, String phone, String vcode) {
        // Passing a null phone and a null vcode gives a plain profile update that still passes the
        // pairing checks.
        UserUpdateRequest request = new UserUpdateRequest();
        request.setNickname(nickname);
        request.setEmail(email);
        request.setAvatar(avatar);
        request.setPhone(phone);
        request.setVcode(vcode);
        return request;
    }
    
    /**
     * 创建综合更新请求（包含微信绑定）
     */
    public static UserUpdateRequest forCombinedUpdateWithWechat(String nickname, String email, String avatar, 
                                                               String openid, String unionid) {
        // Sets no phone fields, so validation of the result depends only on the openid and unionid
        // pair.
        UserUpdateRequest request = new UserUpdateRequest();
        request.setNickname(nickname);
        request.setEmail(email);
        request.setAvatar(avatar);
        request.setOpenid(openid);
        request.setUnionid(unionid);
        return request;
    }
    
    @Override
    public String toString() {
        // Prints every field, and null strings appear as 'null' inside the quotes.
        return "UserUpdateRequest{" +
                "nickname='" + nickname + '\'' +
                ", email='" + email + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", vcode='" + vcode + '\'' +
                ", openid='" + openid + '\'' +
                ", unionid='" + unionid + '\'' +
                ", sex=" + sex +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", privilege='" + privilege + '\'' +
                '}';
    }
}
