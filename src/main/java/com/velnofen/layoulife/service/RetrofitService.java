/*
 * Declares the app's HTTP API for Retrofit. Each method maps to one form-encoded POST on a path
 * under /webService or /payService, and every argument except the last is sent as a named form
 * field. Each method returns void and takes a Callback as its last argument, so the caller gets
 * the body, parsed into the named Dao type, in success, or the error in failure, as the shop
 * fragments' callbacks show. Every call sends mobile_type first. Calls for a signed-in user also
 * send userId and token, and paged lists take a page number that the caller keeps track of. The
 * shop fragments reach these endpoints through ServiceProvider methods with the same names and
 * argument order.
 */
package com.velnofen.layoulife.service;

import com.velnofen.layoulife.base.BaseDao;
import com.velnofen.layoulife.dao.ShopDao;
import com.velnofen.layoulife.dao.data.AboutDetailDao;
import com.velnofen.layoulife.dao.data.CardDetailDao;
import com.velnofen.layoulife.dao.data.CodeDetailDao;
import com.velnofen.layoulife.dao.data.CommentDetailDao;
import com.velnofen.layoulife.dao.data.CountDetailData;
import com.velnofen.layoulife.dao.data.CouponDetailDao;
import com.velnofen.layoulife.dao.data.MemberDetailDao;
import com.velnofen.layoulife.dao.data.OrderDetailDao;
import com.velnofen.layoulife.dao.data.PageDao;
import com.velnofen.layoulife.dao.data.ServerDetailDao;
import com.velnofen.layoulife.dao.data.ShopDetailDao;
import com.velnofen.layoulife.dao.data.UserDetailDao;

import org.json.JSONArray;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Field values are turned into text with toString. This means appointmentOrder's JSONArray
 * serviceItem goes out as its JSON text, the double amounts orderSum and buyPrice go out as
 * decimal strings, and a null argument leaves that field out of the form. Several endpoints share
 * one response type, so the type alone does not tell which call produced it: shopServiceList and
 * getServiceInfo both parse into ServerDetailDao, and userAttention, shopDetails, shopSearch and
 * userValueCardShopList all parse into ShopDetailDao.
 */
public interface RetrofitService {
    /**
     * 首页
     * 通过城市和定位获取首页数据
     */
    @FormUrlEncoded
    @POST("/webService/mainPage.do")
    void mainPage(@Field("mobile_type") int mobile_type,
                  @Field("city") String city,
                  @Field("userLongitude") String userLongitude,
                  @Field("userLatitude") String userLatitude,
                  Callback<PageDao> callback);
    /**
     * 登录
     * 通过用户输入的用户名和密码来验证用户登录
     */
    @FormUrlEncoded
    @POST("/webService/login.do")
    void login(@Field("mobile_type") int mobile_type,
               @Field("username") String username,
               @Field("password") String password,
               Callback<UserDetailDao> callback);
    /**
     * 注册
     * 通过用户输入的用户名和密码来验证用户注册，并通过手机验证码来验证手机号码
     */
    @FormUrlEncoded
    @POST("/webService/register.do")
    void register(@Field("mobile_type") int mobile_type,
                  @Field("username") String username,
                  @Field("password") String password,
                  @Field("mobile") String mobile,
                  @Field("city") String city,
                  @Field("securityCode") String securityCode,
                  @Field("headImg") String headImg,
                  Callback<UserDetailDao> callback);
    /**
     * 忘记密码验证码
     * 通过输入手机号获取验证码
     */
    @FormUrlEncoded
    @POST("/webService/forgetPwdSecurityCode.do")
    void forgetPwdSecurityCode(@Field("mobile_type") int mobile_type,
                               @Field("mobile") String mobile,
                               Callback<CodeDetailDao> callback);
    /**
     * 重置密码
     * 通过手机号和验证码，修改密码
     */
    @FormUrlEncoded
    @POST("/webService/restPassword.do")
    void restPassword(@Field("mobile_type") int mobile_type,
                      @Field("mobile") String mobile,
                      @Field("password") String password,
                      @Field("securityCode") String securityCode,
                      Callback<BaseDao> callback);
    /**
     * 获取验证码
     * 通过输入手机号获取验证码
     */
    @FormUrlEncoded
    @POST("/webService/securityCode.do")
    void securityCode(@Field("mobile_type") int mobile_type,
                               @Field("mobile") String mobile,
                               Callback<CodeDetailDao> callback);
    /**
     * 获取用户中心信息
     * 通过用户登录PK值获取用户相关在移动端需要展示的数据
     */
    @FormUrlEncoded
    @POST("/webService/userCenter.do")
    void userCenter(@Field("mobile_type") int mobile_type,
                    @Field("userId") int userId,
                    @Field("token") String token,
                    Callback<CountDetailData> callback);
    /**
     * 用户优惠券集合
     * 通过用户登录PK值获取优惠券数据集合，按type筛选，
     * 此外分页加载的页号记录需要由客户端封装传值
     */
    @FormUrlEncoded
    @POST("/webService/userDiscountCoupon.do")
    void userDiscountCoupon(@Field("mobile_type") int mobile_type,
                            @Field("userId") int userId,
                            @Field("token") String token,
                            @Field("type") int type,
                            @Field("page") int page,
                            Callback<CouponDetailDao> callback);
    /**
     * 反馈
     * 提交用户反馈内容，需要登陆
     */
    @FormUrlEncoded
    @POST("/webService/userFeedback.do")
    void userFeedback(@Field("mobile_type") int mobile_type,
                      @Field("userId") int userId,
                      @Field("token") String token,
                      @Field("sendObject") String sendObject,
                      @Field("sendContent") String sendContent,
                      Callback<UserDetailDao> callback);
    /**
     * 关注/收藏/预定
     * 通过用户登录PK值获取关注/收藏内容，type区分
     */
    @FormUrlEncoded
    @POST("/webService/userAttention.do")
    void userAttention(@Field("mobile_type") int mobile_type,
                       @Field("userId") int userId,
                       @Field("token") String token,
                       @Field("type") int type,
                       @Field("page") int page,
                       @Field("userLongitude") String userLongitude, // 定位经度
                       @Field("userLatitude") String userLatitude,  // 定位纬度
                       Callback<ShopDetailDao> callback);
    /**
     * 支付微信
     * 微信支付
     */
    @FormUrlEncoded
    @POST("/payService/microMsgPay.do")
    void microMsgPay(@Field("mobile_type") int mobile_type,
                       @Field("orderCode") String orderCode,
                       @Field("type") int type,
                       Callback<BaseDao> callback);
    /**
     * 取消预约
     * 取消预约订单
     */
    @FormUrlEncoded
    @POST("/webService/cancelOrder.do")
    void cancelOrder(@Field("mobile_type") int mobile_type,
                     @Field("appointmentOrderId") int appointmentOrderId,
                     @Field("cancelReason") String cancelReason,
                     Callback<ShopDao> callback);
    /**
     * 预约订单
     * 预约订单，需要登陆
     */
    @FormUrlEncoded
    @POST("/webService/appointmentOrder.do")
    void appointmentOrder(@Field("mobile_type") int mobile_type,
                          @Field("appDate") String appDate, // 预约日期
                          @Field("appTime") String appTime, // 预约时间
                          @Field("appName") String appName, // 预约姓名
                          @Field("appSex") int appSex, // 预约性别
                          @Field("appMobile") String appMobile, // 预约手机号
                          @Field("selectBeautician") int selectBeautician, // 预约美容师
                          @Field("beauticianName") String beauticianName, // 美容师
                          @Field("remark") String remark, // 备注
                          @Field("orderSum") double orderSum, // 订单总额
                          @Field("serviceItem") JSONArray serviceItem, // 预约服务项目
                          @Field("userId") int userId,
                          @Field("token") String token,
                          Callback<BaseDao> callback);
    /**
     * 订单列表
     * 用户订单列表，需要登陆
     */
    @FormUrlEncoded
    @POST("/webService/userAppointmentOrder.do")
    void userAppointmentOrder(@Field("mobile_type") int mobile_type,
                              @Field("userId") int userId,
                              @Field("token") String token,
                              @Field("type") int type,
                              @Field("page") int page,
                              Callback<OrderDetailDao> callback);
    /**
     * 获取关于
     * 通过城市，获取关于信息
     */
    @FormUrlEncoded
    @POST("/webService/systemAbout.do")
    void systemAbout(@Field("mobile_type") int mobile_type,
                     @Field("city") String city,
                     Callback<AboutDetailDao> callback);
    /**
     * 关注/取消关注/收藏/取消收藏/预定
     * 通过是否登陆获取用户id和TOKEN，通过type和actionType区分行为
     */
    @FormUrlEncoded
    @POST("/webService/updateAttention.do")
    void updateAttention(@Field("mobile_type") int mobile_type,
                    @Field("userId") int userId,
                    @Field("token") String token,
                    @Field("type") int type,
                    @Field("actionType") int actionType,
                    @Field("infoId") int infoId,
                    Callback<BaseDao> callback);
    /**
     * 更新用户baidu push数据，需要登陆
     */
    @FormUrlEncoded
    @POST("/webService/bindBaiduYun.do")
    void bindBaiduYun(@Field("mobile_type") int mobile_type,
                         @Field("userId") int userId,
                         @Field("token") String token,
                         @Field("baidu_channel_id") String baiduChannelId,
                         @Field("baidu_user_id") String baiduUserId,
                         Callback<BaseDao> callback);
    /**
     * 机构详细
     * 通过选定的shopId获取详细信息
     */
    @FormUrlEncoded
    @POST("/webService/shopDetails.do")
    void shopDetails(@Field("mobile_type") int mobile_type,
                     @Field("shopId") int shopId,
                     @Field("userLongitude") String userLongitude, // 定位经度
                     @Field("userLatitude") String userLatitude,  // 定位纬度
                     @Field("userId") int userId,
                     @Field("token") String token,
                     Callback<ShopDetailDao> callback);
    /**
     * 服务项目列表
     * 通过选定的shopId获取服务项目的简介信息，将会返回一个ServerDao集合
     */
    @FormUrlEncoded
    @POST("/webService/shopServiceList.do")
    void shopServiceList(@Field("mobile_type") int mobile_type,
                         @Field("shopId") int shopId,
                         Callback<ServerDetailDao> callback);
    /**
     * 美容师列表
     * 通过选定的shopId获取美容师的简介信息，将会返回一个MemberDao集合
     */
    @FormUrlEncoded
    @POST("/webService/shopBeauticianList.do")
    void shopBeauticianList(@Field("mobile_type") int mobile_type,
                            @Field("shopId") int shopId,
                            Callback<MemberDetailDao> callback);
    /**
     * 评论列表
     * 通过选定的shopId分页获取评论列表
     */
    @FormUrlEncoded
    @POST("/webService/shopPjList.do")
    void shopPjList(@Field("mobile_type") int mobile_type,
                    @Field("shopId") int shopId,
                    @Field("page") int page,
                    Callback<CommentDetailDao> callback);
    /**
     * 会员卡
     * 通过选定的shopId获取会员卡信息
     */
    @FormUrlEncoded
    @POST("/webService/shopValueCard.do")
    void shopValueCard(@Field("mobile_type") int mobile_type,
                       @Field("shopId") int shopId,
                       Callback<CardDetailDao> callback);
    /**
     * 会员卡充值
     * 需要登陆
     */
    @FormUrlEncoded
    @POST("/webService/buyValueCard.do")
    void buyValueCard(@Field("mobile_type") int mobile_type,
                      @Field("userId") int userId,
                      @Field("token") String token,
                      @Field("shopId") int shopId,
                      @Field("cardId") int cardId,
                      @Field("buyPrice") double buyPrice,
                      @Field("orderCode") String orderCode,
                       Callback<CardDetailDao> callback);
    /**
     * 搜索列表
     * 按城市、搜索内容、定位、搜索类型和标签分页搜索机构
     */
    @FormUrlEncoded
    @POST("/webService/shopSearch.do")
    void shopSearch(@Field("mobile_type") int mobile_type,
                    @Field("city") String city,
                    @Field("searchInfo") String searchInfo,
                    @Field("userLongitude") String userLongitude, // 定位经度
                    @Field("userLatitude") String userLatitude,  // 定位纬度
                    @Field("searchType") String searchType,
                    @Field("tag") String tag,
                    @Field("page") int page,
                    Callback<ShopDetailDao> callback);
    /**
     * 按机构查询用户会员卡
     * 需要登陆
     */
    @FormUrlEncoded
    @POST("/webService/userValueCardByShop.do")
    void userValueCardByShop(@Field("mobile_type") int mobile_type,
                    @Field("userId") int userId,
                    @Field("token") String token,
                    Callback<ShopDao> callback);
    /**
     * 查询用户会员卡所属的机构列表
     * 需要登陆
     */
    @FormUrlEncoded
    @POST("/webService/userValueCardShopList.do")
    void userValueCardShopList(@Field("mobile_type") int mobile_type,
                             @Field("userId") int userId,
                             @Field("token") String token,
                             Callback<ShopDetailDao> callback);
    /**
     * 查询单个服务
     * 通过选定的shopServiceItemId获取服务信息，将会返回一个ServerDetailDao
     */
    @FormUrlEncoded
    @POST("/webService/getServiceInfo.do")
    void getServiceInfo(@Field("mobile_type") int mobile_type,
                               @Field("shopServiceItemId") int shopServiceItemId,
                               Callback<ServerDetailDao> callback);
}
