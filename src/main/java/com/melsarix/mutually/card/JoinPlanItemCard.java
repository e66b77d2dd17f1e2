/*
 * Represents one selectable identity row when joining a plan. Server fields come from JSON through
 * Gson, while plan, selected, isAvailable, planName and planNameColor are filled locally. All
 * thirteen fields are parcelled in one fixed order after the base state. The nested Builder fills
 * a subset of the fields by chained calls and hands them to a private constructor.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * 加入计划身份选取的条目卡片
 */
public class JoinPlanItemCard extends BaseCard {

	public String balance;
	public String state;
	public String name;
	@SerializedName("member_no")
	public String memberNo;
	@SerializedName("idcard_secret")
	public String idcardSecret;
	@SerializedName("started_at")
	public String startedAt;
	@SerializedName("server_time")
	public String serverTime;
	public String category;

	///////////////////////////////////////////////////////////////////////////
	// 本地字段，服务器没有提供的字段
	///////////////////////////////////////////////////////////////////////////

	public String plan;//帮助计划ID
	public boolean selected;//是否已经选中
	/**
	 * Defaults to true for Gson-built and no-arg cards, but the Builder path copies
	 * Builder.available, which defaults to false.
	 */
	public boolean isAvailable = true;//是否已经加入该计划

	public String planName;//计划名
	public int planNameColor;//计划名颜色

	/**
	 * Only this constructor sets sort 20; cards from the Parcel constructor or the Builder do not
	 * get it here.
	 */
	public JoinPlanItemCard() {
		sort = 20;
	}

	protected JoinPlanItemCard(Parcel in) {
		super(in);
		balance = in.readString();
		state = in.readString();
		name = in.readString();
		memberNo = in.readString();
		idcardSecret = in.readString();
		startedAt = in.readString();
		serverTime = in.readString();
		category = in.readString();
		// Each boolean travels as one byte, 1 for true and 0 for false; selected and isAvailable
		// come before plan, unlike the declaration order.
		selected = in.readByte() != 0;
		isAvailable = in.readByte() != 0;
		plan = in.readString();
		planName = in.readString();
		planNameColor = in.readInt();
	}

	public static final Creator<JoinPlanItemCard> CREATOR = new Creator<JoinPlanItemCard>() {
		@Override
		public JoinPlanItemCard createFromParcel(Parcel source) {
			return new JoinPlanItemCard(source);
		}

		@Override
		public JoinPlanItemCard[] newArray(int size) {
			return new JoinPlanItemCard[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(balance);
		dest.writeString(state);
		dest.writeString(name);
		dest.writeString(memberNo);
		dest.writeString(idcardSecret);
		dest.writeString(startedAt);
		dest.writeString(serverTime);
		dest.writeString(category);
		dest.writeByte(selected ? (byte) 1 : (byte) 0);
		dest.writeByte(isAvailable ? (byte) 1 : (byte) 0);
		dest.writeString(plan);
		dest.writeString(planName);
		dest.writeInt(planNameColor);
	}

	/**
	 * Copies every Builder field, so fields the Builder has no setter for (balance, state,
	 * startedAt, serverTime, category, plan) stay null.
	 */
	private JoinPlanItemCard(Builder builder) {
		balance = builder.balance;
		state = builder.state;
		name = builder.name;
		memberNo = builder.memberNo;
		idcardSecret = builder.idcardSecret;
		startedAt = builder.startedAt;
		serverTime = builder.serverTime;
		category = builder.category;
		selected = builder.selected;
		isAvailable = builder.available;
		plan = builder.plan;
		planName = builder.planName;
		planNameColor = builder.planNameColor;
	}


	/**
	 * Setters return this for chaining; each build() call makes a new card from the current
	 * values.
	 */
	public static final class Builder {
		private String balance;
		private String state;
		private String name;
		private String memberNo;
		private String idcardSecret;
		private String startedAt;
		private String serverTime;
		private String category;
		private boolean selected;
		/**
		 * Unset, this is false, so a built card has isAvailable false unless setAvailable(true) is
		 * called; for example, new Builder().setName(n).build() gives an unavailable card.
		 */
		private boolean available;
		private String plan;
		private String planName;
		private int planNameColor;

		public Builder() {
		}

		public Builder setName(String val) {
			name = val;
			return this;
		}

		public Builder setMemberNo(String val) {
			memberNo = val;
			return this;
		}

		public Builder setIdcardSecret(String val) {
			idcardSecret = val;
			return this;
		}

		public Builder setSelected(boolean val) {
			selected = val;
			return this;
		}

		public Builder setAvailable(boolean val) {
			available = val;
			return this;
		}

		public Builder setPlanName(String val) {
			planName = val;
			return this;
		}

		public Builder setPlanNameColor(int val) {
			planNameColor = val;
			return this;
		}

		public JoinPlanItemCard build() {
			return new JoinPlanItemCard(this);
		}
	}
}
