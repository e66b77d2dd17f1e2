/*
 * Holds application info that Gson parses from JSON and that is passed between components as a
 * Parcelable tree. AppInfoBean carries an API version string, a VersionBean with update texts and
 * package details, and a TextBean. The TextBean wraps a HuzhuBean of flags, texts and clause
 * links, which in turn wraps a JoinNewMemberBean title and content. Every bean writes its fields
 * to a Parcel in one fixed order and reads them back in that same order in its Parcel constructor,
 * so the two sequences must be changed together. Each CREATOR builds beans and arrays by
 * delegating to small helper methods.
 */
package com.melsarix.mutually.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.melsarix.mutually.base.BaseBean;

public class AppInfoBean extends BaseBean implements Parcelable {

  @SerializedName("api_version")
  public String apiVersion;

  public VersionBean version;

  /**
   * Filled from the JSON key ext rather than text; the annotation, not the field name, decides
   * which key Gson reads.
   */
  @SerializedName("ext")
  public TextBean text;

  public TextBean getText() {
    return text;
  }

  /**
   * Gson can use this no-argument constructor to create the bean before it sets fields from JSON.
   */
  public AppInfoBean() {
  }

  @Override
  public int describeContents() {
    // Returns 0 because no field holds a file descriptor.
    return 0;
  }

  /**
   * Writes a string, then the two nested beans; a null nested bean is written as a null marker and
   * read back as null.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.apiVersion);
    dest.writeParcelable(this.version, flags);
    dest.writeParcelable(this.text, flags);
  }

  /**
   * Reads in exactly the order writeToParcel wrote; each bean's own class loader lets
   * readParcelable find and build the nested type.
   */
  protected AppInfoBean(Parcel in) {
    this.apiVersion = in.readString();
    this.version = in.readParcelable(VersionBean.class.getClassLoader());
    this.text = in.readParcelable(TextBean.class.getClassLoader());
  }

  /**
   * The field must stay public, static, final and named CREATOR for Parcel to find it.
   */
  public static final Creator<AppInfoBean> CREATOR = new Creator<AppInfoBean>() {
    @Override
    public AppInfoBean[] newArray(int size) {
      // Both overrides only delegate to the helpers below, which create the array or call the
      // protected Parcel constructor.
      return createArray(size);
    }

    @Override
    public AppInfoBean createFromParcel(Parcel source) {
      return parseParcel(source);
    }

    public AppInfoBean parseParcel(Parcel source) {
      return new AppInfoBean(source);
    }

    public AppInfoBean[] createArray(int size) {
      return new AppInfoBean[size];
    }
  };

  /**
   * Version details mapped from snake_case JSON keys, all kept as strings.
   */
  public static class VersionBean extends BaseBean implements Parcelable {

    @SerializedName("title")
    public String title;
    @SerializedName("sub_title")
    public String subTitle;
    @SerializedName("content")
    public String content;
    @SerializedName("wifi_content")
    public String wifiContent;
    @SerializedName("feedback")
    public String feedback;
    @SerializedName("register_agreement")
    public String registerAgreement;
    @SerializedName("apk_md5")
    public String apkMd5;
    @SerializedName("apk_url")
    public String apkUrl;
    /**
     * The update flags arrive and stay as strings; this bean does not parse them into booleans.
     */
    @SerializedName("is_update")
    public String isUpdate;
    @SerializedName("is_force_update")
    public String isForceUpdate;

    public VersionBean() {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Writes ten strings in declaration order, and the Parcel constructor reads them back in the
     * same order. A new field must be added at the same position in both.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.title);
      dest.writeString(this.subTitle);
      dest.writeString(this.content);
      dest.writeString(this.wifiContent);
      dest.writeString(this.feedback);
      dest.writeString(this.registerAgreement);
      dest.writeString(this.apkMd5);
      dest.writeString(this.apkUrl);
      dest.writeString(this.isUpdate);
      dest.writeString(this.isForceUpdate);
    }

    protected VersionBean(Parcel in) {
      this.title = in.readString();
      this.subTitle = in.readString();
      this.content = in.readString();
      this.wifiContent = in.readString();
      this.feedback = in.readString();
      this.registerAgreement = in.readString();
      this.apkMd5 = in.readString();
      this.apkUrl = in.readString();
      this.isUpdate = in.readString();
      this.isForceUpdate = in.readString();
    }

    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
      @Override
      public VersionBean[] newArray(int size) {
        return createArray(size);
      }

      @Override
      public VersionBean createFromParcel(Parcel source) {
        return parseParcel(source);
      }

      public VersionBean parseParcel(Parcel source) {
        return new VersionBean(source);
      }

      public VersionBean[] createArray(int size) {
        return new VersionBean[size];
      }
    };
  }

  /**
   * Wrapper around one HuzhuBean, kept under the JSON key huzhu.
   */
  public static class TextBean extends BaseBean implements Parcelable {
    @SerializedName("huzhu")
    public HuzhuBean huzhu;

    public TextBean() {
    }

    public HuzhuBean getHuzhu() {
      return huzhu;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Only the nested HuzhuBean is written; a null one round-trips as null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(this.huzhu, flags);
    }

    protected TextBean(Parcel in) {
      this.huzhu = in.readParcelable(HuzhuBean.class.getClassLoader());
    }

    public static final Creator<TextBean> CREATOR = new Creator<TextBean>() {
      @Override
      public TextBean[] newArray(int size) {
        return createArray(size);
      }

      @Override
      public TextBean createFromParcel(Parcel source) {
        return parseParcel(source);
      }

      public TextBean parseParcel(Parcel source) {
        return new TextBean(source);
      }

      public TextBean[] createArray(int size) {
        return new TextBean[size];
      }
    };

    public static class HuzhuBean extends BaseBean implements Parcelable {
      @SerializedName("multi_plan_share")
      public boolean multiPlanShare;
      @SerializedName("feedback")
      public String feedback;
      @SerializedName("diagnose_off")
      public boolean diagnoseOff;
      @SerializedName("regist_agreement")
      public String agreement;
      /**
       * heatlhUri keeps its spelling; the JSON key health_clause is what Gson matches.
       */
      @SerializedName("health_clause")
      public String heatlhUri;
      @SerializedName("mutual_clause")
      public String mutualUri;
      /**
       * No annotation, so Gson reads this from a JSON key spelled like the field under its default
       * naming policy.
       */
      private JoinNewMemberBean join_new_member;

      public HuzhuBean() {
      }

      public JoinNewMemberBean getJoin_new_member() {
        return join_new_member;
      }

      public void setJoin_new_member(JoinNewMemberBean join_new_member) {
        this.join_new_member = join_new_member;
      }

      @Override
      public int describeContents() {
        return 0;
      }

      /**
       * The write order here differs from the field declarations, and the Parcel constructor
       * follows this order, not the declarations. Booleans go as one byte, 1 for true and 0 for
       * false, and reading treats any nonzero byte as true. So diagnoseOff true writes 1 and reads
       * back true.
       */
      @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.join_new_member, flags);
        dest.writeByte(this.diagnoseOff ? (byte) 1 : (byte) 0);
        dest.writeString(this.agreement);
        dest.writeString(this.feedback);
        dest.writeByte(this.multiPlanShare ? (byte) 1 : (byte) 0);
        dest.writeString(this.heatlhUri);
        dest.writeString(this.mutualUri);
      }

      protected HuzhuBean(Parcel in) {
        this.join_new_member = in.readParcelable(JoinNewMemberBean.class.getClassLoader());
        this.diagnoseOff = in.readByte() != 0;
        this.agreement = in.readString();
        feedback = in.readString();
        this.multiPlanShare = in.readByte() != 0;
        this.heatlhUri = in.readString();
        this.mutualUri = in.readString();
      }

      public static final Creator<HuzhuBean> CREATOR = new Creator<HuzhuBean>() {
        @Override
        public HuzhuBean[] newArray(int size) {
          return createArray(size);
        }

        @Override
        public HuzhuBean createFromParcel(Parcel source) {
          return parseParcel(source);
        }

        public HuzhuBean parseParcel(Parcel source) {
          return new HuzhuBean(source);
        }

        public HuzhuBean[] createArray(int size) {
          return new HuzhuBean[size];
        }
      };

      /**
       * A title and content pair kept private behind getters and setters, unlike the public fields
       * of the other beans.
       */
      public static class JoinNewMemberBean extends BaseBean implements Parcelable {
        private String title;
        private String content;

        public JoinNewMemberBean() {
        }

        public String getTitle() {
          return title;
        }

        public void setTitle(String title) {
          this.title = title;
        }

        public String getContent() {
          return content;
        }

        public void setContent(String content) {
          this.content = content;
        }

        @Override
        public int describeContents() {
          return 0;
        }

        /**
         * Writes title then content; the constructor below reads them in that order.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
          dest.writeString(this.title);
          dest.writeString(this.content);
        }

        protected JoinNewMemberBean(Parcel in) {
          this.title = in.readString();
          this.content = in.readString();
        }

        public static final Creator<JoinNewMemberBean> CREATOR = new Creator<JoinNewMemberBean>() {
          @Override
          public JoinNewMemberBean[] newArray(int size) {
            return createArray(size);
          }

          @Override
          public JoinNewMemberBean createFromParcel(Parcel source) {
            return parseParcel(source);
          }

          public JoinNewMemberBean parseParcel(Parcel source) {
            return new JoinNewMemberBean(source);
          }

          public JoinNewMemberBean[] createArray(int size) {
            return new JoinNewMemberBean[size];
          }
        };
      }
    }
  }
}
