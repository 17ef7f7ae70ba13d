/*
 * Carries shop replies: the shop and its goods (info, paged goods, goods types, a goods detail), a
 * point transfer between users (sender view, session id, receiving account, password), and
 * purchase data (quantity, shop user id, purse page, float total). It also holds a boolean
 * is_dayang. Each field has its own getter and setter, and none depends on another.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.Goods;
import com.dordario.alarmclock.entites.ext.GoodsType;
import com.dordario.alarmclock.entites.ext.ShopInfo;
import com.dordario.alarmclock.entites.util.GoodsPageView;
import com.dordario.alarmclock.entites.util.PursePageView;
import com.dordario.alarmclock.entites.util.SendUserView;
import com.dordario.alarmclock.entites.util.ShopPageView;

import java.io.Serializable;
import java.util.List;

public class ShopResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = -5662191311677598784L;

	/** 商家信息 **/
	private ShopInfo shopInfo;
	/** 商场首页推荐商品 **/
	private GoodsPageView goodsPageView;
	/** 发送方信息 **/
	private SendUserView SendUserView;
	/** 积分商场分页商品类型 **/
	private ShopPageView shopPageView;

	/** 发起转账用户的session_id **/
	private String session_id;

	/** 接受转账用户的用户账号 **/
	private String tel;

	/* 推荐购物时的购买数量 */
	private int quantity;
	/* 推荐购物时的商家ID */
	private String shop_user_id;
	/** 是否为店员 **/
	private boolean is_dayang;
	/*　商品详情图文混排　*/
	private Goods goodsDetail;
	/**　商品积分转帐交易密码 */
	private String password;
	/* 银行卡信息 */
	private PursePageView pursePageView;
	/* 购买商品总金额 */
	private float totalmoney;
	/* 商品类型选项 */
	private List<GoodsType> goodsTypeList;

	public Goods getGoodsDetail() {
		return goodsDetail;
	}

	public void setGoodsDetail(Goods goodsDetail) {
		this.goodsDetail = goodsDetail;
	}

	/**
	 * Defaults to false; the getter is isIs_dayang because the bean convention prefixes is to the
	 * field name, which already begins with is_.
	 */
	public boolean isIs_dayang() {
		return is_dayang;
	}

	public void setIs_dayang(boolean is_dayang) {
		this.is_dayang = is_dayang;
	}

	/**
	 * session_id and tel are separate fields, and nothing here checks that they refer to different
	 * users.
	 */
	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * The field shares its type's name; in the setter's assignment Java resolves the simple name
	 * to the field rather than the type, so the value is stored on this object.
	 */
	public SendUserView getSendUserView() {
		return SendUserView;
	}

	public void setSendUserView(SendUserView sendUserView) {
		SendUserView = sendUserView;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public ShopPageView getShopPageView() {
		return shopPageView;
	}

	public void setShopPageView(ShopPageView shopPageView) {
		this.shopPageView = shopPageView;
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public GoodsPageView getGoodsPageView() {
		return goodsPageView;
	}

	public void setGoodsPageView(GoodsPageView goodsPageView) {
		this.goodsPageView = goodsPageView;
	}

	public PursePageView getPursePageView() {
		return pursePageView;
	}

	public void setPursePageView(PursePageView pursePageView) {
		this.pursePageView = pursePageView;
	}

	/**
	 * The total is a float that defaults to 0.0, and amounts such as 0.1 are held only
	 * approximately.
	 */
	public float getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(float totalmoney) {
		this.totalmoney = totalmoney;
	}

	/**
	 * quantity defaults to 0 when never set, so an unfilled quantity reads as zero.
	 */
	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getShop_user_id() {
		return shop_user_id;
	}

	public void setShop_user_id(String shop_user_id) {
		this.shop_user_id = shop_user_id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The goods type list is stored and returned by reference, with no copy in the setter.
	 */
	public List<GoodsType> getGoodsTypeList() {
		return goodsTypeList;
	}

	public void setGoodsTypeList(List<GoodsType> goodsTypeList) {
		this.goodsTypeList = goodsTypeList;
	}

}
