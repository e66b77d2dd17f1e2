/*
 * Renders a gift-exchange card from a Template1067 and runs its exchange flow. initViewInner
 * registers the card with StepGiftManager and creates the VipScoreApi service and the
 * CompositeDisposable, and updateViewInner fills the bound views whenever the template changes. A
 * click on the exchange row first requires login, then shows either an out-of-stock prompt or a
 * confirmation dialog. Confirming posts the exchange request on an io thread and handles the
 * result on the main thread: success shows an image dialog and notifies StepGiftManager, and
 * failure shows a balance prompt or a toast. onDestory, also reached through onCloseStepGift,
 * disposes pending requests, showing dialogs and the view bindings.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1067;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.stepshow.CloseStepGiftListener;
import com.business.modulation.sdk.support.eventbus.stepshow.StepGiftManager;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.support.bean.BalanceRecord;
import com.business.modulation.sdk.support.bean.GoodsRequest;
import com.business.modulation.sdk.support.vipscore.ApiResponse;
import com.business.modulation.sdk.support.vipscore.VipScoreApi;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.support.widget.dialog.ExchangePromptDialog;
import com.solnedex.base.dialog.LoadingDialog;
import com.solnedex.base.dialog.TextDialog;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;
import com.tools.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 礼物兑换卡片
 */
public class Container1067 extends ContainerBase implements CloseStepGiftListener {
  /**
   * Each view field is assigned by Container1067_ViewBinding when inflateViewInner binds, and is
   * set back to null by unbind.
   */
  @BindView(R.id.tv_tag) TextView tvTag;
  @BindView(R.id.img_bg) ImageView imgBg;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_gold_num) TextView tvGoldNum;
  @BindView(R.id.tv_exchange_count) TextView tvExchangeCount;
  @BindView(R.id.img_exchange) ImageView imgExchange;
  @BindView(R.id.tv_exchange) TextView tvExchange;
  @BindView(R.id.ll_exchange) LinearLayout llExchange;
  /**
   * The template last applied by updateViewInner; it stays null until the first update, and
   * onExchageClick does nothing while it is null.
   */
  private Template1067 mTemplate;
  private Unbinder unbinder;
  protected LoadingDialog mWaitDialog;
  private TextDialog promptDialog;
  /**
   * The service and disposables are created in initViewInner and disposables is nulled in
   * onDestory, so exchangeGoods may only run between those two calls.
   */
  private VipScoreApi service;
  protected CompositeDisposable disposables;
  /**
   * This is written inside map on an io thread and read by the error consumer on the main thread;
   * volatile makes the write visible across them.
   */
  private volatile int errorCode = 0;

  public Container1067(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Container1067(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public Container1067(Context context, TemplateBase template) {
    super(context, template);
  }

  @Override protected void inflateViewInner() {
    inflate(getContext(), R.layout.container_1067, this);
    // Binding must follow inflation so the ids it looks up already exist under this view.
    unbinder = ButterKnife.bind(this);
  }

  @Override protected void initViewInner(TemplateBase newtemplate) {
    setBackgroundColor(Color.TRANSPARENT);
    if (newtemplate != null) {
      // The scene id combines scene, subscene and channel, and the listener key is this instance's
      // hash code, so each card registers separately. Nothing is registered when the template is
      // null.
      String sceneId =
          IdFormatter.formatThreeIds(newtemplate.scene, newtemplate.subscene, newtemplate.channel);
      StepGiftManager.getInstance().registerListener(sceneId, hashCode() + "", this);
    }
    service = RetrofitFactory.create(VipScoreApi.class, "https://go-vip.example");
    disposables = new CompositeDisposable();
  }

  @Override
  protected void updateViewInner(TemplateBase newtemplate) {
    // Skips all view work when ViewUtil.isHashEqual reports the new template as unchanged.
    if (!ViewUtil.isHashEqual(mTemplate, newtemplate)) {
      mTemplate = (Template1067) newtemplate;

      // The tag is hidden when mark is empty, so an earlier mark does not stay on screen after an
      // update.
      if(!TextUtils.isEmpty(mTemplate.mark)){
        tvTag.setVisibility(VISIBLE);
        tvTag.setText(mTemplate.mark);
      }else{
        tvTag.setVisibility(GONE);
      }
      ImageLoaderFactory.getInstance().loadImage(mTemplate.imageUrl, imgBg);
      ViewUtil.setTextIfNotEmpty(tvTitle, mTemplate.name);
      // The price is cast to int before formatting with %d.
      tvGoldNum.setText(String.format("%d", (int) mTemplate.price));
      tvExchangeCount.setText(String.format(getResources().getString(R.string.exchange_count), mTemplate.exchanged));

      // Defaults to the clickable icon and accent text. Stock of zero or less switches to the grey
      // icon and text, but the row stays clickable; the click handler deals with the empty stock.
      int imgRes = R.drawable.gift_exchange_ico_click;
      int textColor = R.color.color_FF5338;
      if (mTemplate.stocks <= 0) {
        imgRes = R.drawable.gift_exchange_ico_unclick;
        textColor = R.color.text_999;
      }
      imgExchange.setImageResource(imgRes);
      tvExchange.setTextColor(getResources().getColor(textColor));
    }
  }

  @OnClick(R.id.ll_exchange) public void onExchageClick(View view) {
    if (mTemplate != null) {
      // Type 0 is reported on every click, before the login check.
      TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
      // A logged-out user is sent to login and no dialog opens. The user has to click again after
      // logging in.
      if (!LoginApiImpl.getInstance().isLoggedIn()) {
        LoginApiImpl.getInstance().login(getContext(), null);
        return;
      }
      // Stock of zero or less shows the inventory prompt instead of the confirmation dialog.
      if (mTemplate.stocks <= 0) {
        promptDialog(getResources().getString(R.string.insufficient_inventory_prompt));
      } else {//正常流程
        exchangeConfirmPrompt();
      }
    }
  }

  private ExchangePromptDialog exchangePromptDialog;

  public void exchangeConfirmPrompt() {
    // The dialog is created lazily and shared with balancePrompt, so every call sets the message,
    // button mode, icon and listener again.
    if (exchangePromptDialog == null) {
      exchangePromptDialog = new ExchangePromptDialog(getContext(), false);
    }
    String message = String.format(getResources().getString(R.string.exchange_confirm_prompt), (int) mTemplate.price + "");
    exchangePromptDialog.setMessage(message);
    exchangePromptDialog.setSingleButton(false);
    exchangePromptDialog.setIcon(R.drawable.exchage_prompt_success_ico);
    exchangePromptDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // Only button index 1 reports type 1 and starts the exchange; any other button just
        // closes.
        if (which == 1) {
          TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 1);
          exchangeGoods();
        }
      }
    });
    exchangePromptDialog.show();
  }

  public void balancePrompt() {
    if (exchangePromptDialog == null) {
      exchangePromptDialog = new ExchangePromptDialog(getContext(), false);
    }
    exchangePromptDialog.setMessage(getResources().getString(R.string.balance_prompt));
    exchangePromptDialog.setSingleButton(true);
    // Clearing the listener stops the shared dialog's earlier confirm handler from starting
    // another exchange when this notice's button is pressed.
    exchangePromptDialog.setOnButtonClickListener((DialogInterface.OnClickListener) null);
    exchangePromptDialog.setIcon(R.drawable.exchage_prompt_fail_ico);
    exchangePromptDialog.show();
  }

  public void exchangeGoods() {
    GoodsRequest request = new GoodsRequest();
    request.goodsId = mTemplate.id;
    request.systemId = 1;

    // Resetting the code for each request keeps an old failure code from sending a new error to
    // the balance prompt.
    errorCode = 0;
    showWaitDialog(null);
    disposables.add(
        service.moneyExchangeGoods(request)
            .map(new Function<ApiResponse<BalanceRecord>, BalanceRecord>() {
              @Override public BalanceRecord apply(ApiResponse<BalanceRecord> info)
                  throws Exception {
                // A null response fails with an empty message and leaves errorCode at 0, so it
                // ends in a toast.
                if (info == null) {
                  throw new Exception("");
                }
                // A failed flag or missing data records the server code and fails with the server
                // message. For example, code 11 leads to balancePrompt.
                if (!info.isSuccess() || info.data == null) {
                  errorCode = info.code;
                  throw new Exception(info.msg);
                }
                return info.data;
              }
            })
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BalanceRecord>() {

              @Override public void accept(BalanceRecord data) throws Exception {
                //领取成功
                dismissDialog();
                // The wait dialog is dismissed first, then the success dialog is shown, then
                // listeners are told to refresh the goods and are given the returned record.
                showImgPromptDialog();
                StepGiftManager.getInstance().notifyRefreshGoods();
                StepGiftManager.getInstance().notifyGoodsExchangeSuccess(data);
              }
            }, new Consumer<Throwable>() {

              @Override public void accept(Throwable err) throws Exception {
                dismissDialog();
                // Code 11 shows the balance dialog; any other failure shows the error message as a
                // toast.
                if (errorCode == 11) {
                  balancePrompt();
                } else {
                  ToastUtils.show(getContext(), err.getMessage());
                }
              }
            }));
  }

  /**
   * The loading dialog is created once and reused. exchangeGoods passes null as the message.
   */
  public void showWaitDialog(String s) {
    if (mWaitDialog == null) {
      mWaitDialog = new LoadingDialog(getContext());
    }
    mWaitDialog.showMessage(s);
  }

  public void dismissDialog() {
    if (mWaitDialog != null) {
      mWaitDialog.dismiss();
    }
  }

  /**
   * promptDialog is shared with showImgPromptDialog, so title, image and close visibility are set
   * on every call.
   */
  public void promptDialog(String message) {
    if (promptDialog == null) {
      promptDialog = new TextDialog(getContext());
    }
    promptDialog.setTitleVisibility(View.VISIBLE);
    promptDialog.setImageVisibility(View.GONE);
    promptDialog.setCloseVisibility(View.GONE);
    promptDialog.setContentText(message);
    promptDialog.showRightOnly();
    promptDialog.setRightButton("我知道了", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 1);
      }
    });
    promptDialog.show();
  }

  public void showImgPromptDialog() {
    if (promptDialog == null) {
      promptDialog = new TextDialog(getContext());
    }
    promptDialog.setTitleVisibility(View.GONE);
    promptDialog.setImageVisibility(View.VISIBLE);
    // With no template, the dialog keeps whatever image and text it last had.
    if (mTemplate != null) {
      promptDialog.setImage(mTemplate.imageUrl);
      promptDialog.setContentText(mTemplate.message);
    }
    promptDialog.setCloseVisibility(View.VISIBLE);
    promptDialog.showRightOnly();
    promptDialog.setRightButton("立即查看", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        if (mTemplate != null) {
          // The target link opens first, then type 2 is reported.
          JumpLinkHandler.openJumpLink(mTemplate.targetUrl);
          TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 2);
        }
      }
    });
    promptDialog.show();
  }

  @Override public TemplateBase getTemplate() {
    return mTemplate;
  }

  /**
   * Cancels pending requests, closes showing dialogs and releases the view bindings. The unbinder
   * is cleared after unbinding, so a repeated call does not unbind twice.
   */
  @Override protected void onDestory() {
    if (disposables != null) {
      disposables.dispose();
      disposables = null;
    }
    // Each dialog is dismissed and dropped only while it is showing; a hidden dialog keeps its
    // instance.
    if (promptDialog != null && promptDialog.isShowing()) {
      promptDialog.dismiss();
      promptDialog = null;
    }
    if (mWaitDialog != null && mWaitDialog.isShowing()) {
      mWaitDialog.dismiss();
      mWaitDialog = null;
    }
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    super.onDestory();
  }

  /**
   * Closing the step gift box runs the full teardown, after which this card has no bindings or
   * request container.
   */
  @Override public void onCloseStepGift(View v) {
    //步数宝箱关闭时释放资源
    onDestory();
  }
}
