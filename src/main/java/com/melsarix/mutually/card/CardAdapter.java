/*
 * A RecyclerView adapter over a list of BaseCard objects that maps each card's exact class to a
 * provider through a static registry. getItemViewType turns a card's class into its index in the
 * registry's key order. onCreateViewHolder and onBindViewHolder hand that type to a provider made
 * lazily and cached per type, and a card whose class is not registered gets an empty plain View.
 * One listener is shared by every provider; any setter replaces it and drops the cached providers.
 * The rest are list edits, most of which post the matching RecyclerView notification.
 */
package com.melsarix.mutually.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.buss.employee.fragment.has.bean.EPBottomRechargeCard;
import com.melsarix.buss.employee.fragment.wait.bean.EPBottomOptionsCard;
import com.melsarix.mutually.card.providers.ActionPayProvider;
import com.melsarix.mutually.card.providers.BillRecordProvider;
import com.melsarix.mutually.card.providers.CheckinStatisticsProvider;
import com.melsarix.mutually.card.providers.ClubCardDetailItemProvider;
import com.melsarix.mutually.card.providers.ClubCardDetailKVProvider;
import com.melsarix.mutually.card.providers.CommonLableTipProvider;
import com.melsarix.mutually.card.providers.DividerProvider;
import com.melsarix.mutually.card.providers.DividerTextProvider;
import com.melsarix.mutually.card.providers.EnsureInfoTableProvider;
import com.melsarix.mutually.card.providers.EnterpriseCardProvider;
import com.melsarix.mutually.card.providers.FitnessInformHeadProvider;
import com.melsarix.mutually.card.providers.HelpNumberListProviders;
import com.melsarix.mutually.card.providers.HelpPublicityProvider;
import com.melsarix.mutually.card.providers.HomeBannerProvider;
import com.melsarix.mutually.card.providers.HomeFunctionProvider;
import com.melsarix.mutually.card.providers.HomeNumberProvider;
import com.melsarix.mutually.card.providers.HomePlansProvider;
import com.melsarix.mutually.card.providers.HomeTipsProvider;
import com.melsarix.mutually.card.providers.HomeUserSeiveceProvider;
import com.melsarix.mutually.card.providers.ImageAddCardProvider;
import com.melsarix.mutually.card.providers.ImageAndDetailBigProvider;
import com.melsarix.mutually.card.providers.ImageBeanProvider;
import com.melsarix.mutually.card.providers.ImageChatCardProvider;
import com.melsarix.mutually.card.providers.InquiryChatDoctorAudioCardProvider;
import com.melsarix.mutually.card.providers.InquiryDoctorDescCardProvider;
import com.melsarix.mutually.card.providers.InquiryDoctorTitleCardProvider;
import com.melsarix.mutually.card.providers.InquiryHistoryCardProvider;
import com.melsarix.mutually.card.providers.ItemViewProvider;
import com.melsarix.mutually.card.providers.JoinPlanItemProvider;
import com.melsarix.mutually.card.providers.MSPProjectDetailInfoProvider;
import com.melsarix.mutually.card.providers.MSPProjectDetailRuleItemProvider;
import com.melsarix.mutually.card.providers.MSPSericeTableCardProvider;
import com.melsarix.mutually.card.providers.MemberCardServicesIconProvider;
import com.melsarix.mutually.card.providers.EPBottomOptionsCardProvider;
import com.melsarix.mutually.card.providers.EPBottomRechargeCardProvider;
import com.melsarix.mutually.card.providers.MyClubCardMemberProvider;
import com.melsarix.mutually.card.providers.MyClubCardPlanProvider;
import com.melsarix.mutually.card.providers.NewHomePlansProvider;
import com.melsarix.mutually.card.providers.NewHomeTopInfoProvider;
import com.melsarix.mutually.card.providers.OnlyImageProvider;
import com.melsarix.mutually.card.providers.OptionalPackagesProvider;
import com.melsarix.mutually.card.providers.PaidDetailsCardProvider;
import com.melsarix.mutually.card.providers.PayInfoDetailProvider;
import com.melsarix.mutually.card.providers.PayInfoProvider;
import com.melsarix.mutually.card.providers.PayProvider;
import com.melsarix.mutually.card.providers.PayRechargeUserInfoProvider;
import com.melsarix.mutually.card.providers.PayTipProvider;
import com.melsarix.mutually.card.providers.ProjectDetailFlowProvider;
import com.melsarix.mutually.card.providers.ProjectDetailHeadProvider;
import com.melsarix.mutually.card.providers.ProjectDetailHighPlanProvider;
import com.melsarix.mutually.card.providers.ProjectDetailIntroProvider;
import com.melsarix.mutually.card.providers.ProjectDetailOperateItemProvoder;
import com.melsarix.mutually.card.providers.ProjectDetailOperateProvoder;
import com.melsarix.mutually.card.providers.ProjectDetailPlanProvider;
import com.melsarix.mutually.card.providers.ProjectDetailQAItemProvider;
import com.melsarix.mutually.card.providers.ProjectDetailRuleProvider;
import com.melsarix.mutually.card.providers.PublicDetailImageTitleProvider;
import com.melsarix.mutually.card.providers.PublicityDetailGridCardProvider;
import com.melsarix.mutually.card.providers.PublicityDetailInfoCardProvider;
import com.melsarix.mutually.card.providers.PublicityDetailMarkProvider;
import com.melsarix.mutually.card.providers.PublicityDetailReportProvider;
import com.melsarix.mutually.card.providers.RechargeProvider;
import com.melsarix.mutually.card.providers.RecyclerViewProvider;
import com.melsarix.mutually.card.providers.RvProvider;
import com.melsarix.mutually.card.providers.TipProvideer;
import com.melsarix.mutually.card.providers.TipContentProvider;
import com.melsarix.mutually.card.providers.UserCardProvider;
import com.melsarix.mutually.card.providers.UserEmptyCardProvider;
import com.melsarix.mutually.card.providers.UserMenuCardProvider;
import com.melsarix.mutually.card.providers.UserMenuGridCardProvider;
import com.melsarix.mutually.main.help.detail.listener.PublicityCardCallback;
import com.melsarix.mutually.main.help.detail.listener.PublicityDetailListener;
import com.melsarix.mutually.main.join.EnterpriseCard;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatDoctorAudioCard;
import com.melsarix.mutually.main.join.inquiry.doctor.bean.InquiryDoctorDescCard;
import com.melsarix.mutually.main.join.inquiry.doctor.bean.InquiryDoctorTitleCard;
import com.melsarix.mutually.main.join.inquiry.history.bean.InquiryHistoryCard;
import com.melsarix.mutually.main.join.inquiry.history.listener.DoctorClickListener;
import com.melsarix.mutually.main.my.bean.UserCard;
import com.melsarix.mutually.main.my.bean.UserEmptyCard;
import com.melsarix.mutually.main.my.bean.UserMenuCard;
import com.melsarix.mutually.main.my.listener.MenuItemListener;
import com.melsarix.mutually.pay.listener.PayActionListener;
import com.melsarix.mutually.photo.bean.ImageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The list of cards. Each card class has one provider in the registry below, which makes and fills
 * the card's views; the view type of a card is its class's place in the registry. A provider gets
 * the listener that was set on this adapter (all the setters set the same one).
 */
public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Makes the provider of one card class for a listener.
     */
    interface ProviderFactory {
        /**
         * Each registry entry is a constructor reference, so each provider class has a constructor
         * that can take an OnItemClickListener.
         */
        ItemViewProvider create(OnItemClickListener listener);
    }

    /**
     * Card class to its provider, in view-type order.
     */
    static final Map<Class<? extends BaseCard>, ProviderFactory> REGISTRY = new LinkedHashMap<>();

    static {
        // Order matters: a card's view type is the index of its class in this insertion order, so
        // ActionPayCard is type 0, BillRecordCard type 1 and so on; inserting an entry in the
        // middle renumbers every type after it.
        REGISTRY.put(ActionPayCard.class, ActionPayProvider::new);
        REGISTRY.put(BillRecordCard.class, BillRecordProvider::new);
        REGISTRY.put(CheckinStatisticsCard.class, CheckinStatisticsProvider::new);
        REGISTRY.put(ClubCardDetailItemCard.class, ClubCardDetailItemProvider::new);
        REGISTRY.put(ClubCardDetailKVCard.class, ClubCardDetailKVProvider::new);
        REGISTRY.put(CommonLableTipCard.class, CommonLableTipProvider::new);
        REGISTRY.put(DividerCard.class, DividerProvider::new);
        REGISTRY.put(DividerTextCard.class, DividerTextProvider::new);
        REGISTRY.put(EnsureInfoTableCard.class, EnsureInfoTableProvider::new);
        REGISTRY.put(EnterpriseCard.class, EnterpriseCardProvider::new);
        REGISTRY.put(FitnessInformHeadCard.class, FitnessInformHeadProvider::new);
        REGISTRY.put(HelpNumberListCard.class, HelpNumberListProviders::new);
        REGISTRY.put(HelpPublicityCard.class, HelpPublicityProvider::new);
        REGISTRY.put(HomeBannerCard.class, HomeBannerProvider::new);
        REGISTRY.put(HomeFunctionCard.class, HomeFunctionProvider::new);
        REGISTRY.put(HomeNumberCard.class, HomeNumberProvider::new);
        REGISTRY.put(HomePlansCard.class, HomePlansProvider::new);
        REGISTRY.put(HomeTipsCard.class, HomeTipsProvider::new);
        REGISTRY.put(HomeUserServiceCard.class, HomeUserSeiveceProvider::new);
        REGISTRY.put(ImageAddCard.class, ImageAddCardProvider::new);
        REGISTRY.put(ImageAndDetailBigCard.class, ImageAndDetailBigProvider::new);
        REGISTRY.put(ImageBean.class, ImageBeanProvider::new);
        REGISTRY.put(ImageChatCard.class, ImageChatCardProvider::new);
        REGISTRY.put(InquiryChatDoctorAudioCard.class, InquiryChatDoctorAudioCardProvider::new);
        REGISTRY.put(InquiryDoctorDescCard.class, InquiryDoctorDescCardProvider::new);
        REGISTRY.put(InquiryDoctorTitleCard.class, InquiryDoctorTitleCardProvider::new);
        REGISTRY.put(InquiryHistoryCard.class, InquiryHistoryCardProvider::new);
        // Fully qualified names sit inline where the class has no import; they behave like the
        // other entries.
        REGISTRY.put(com.melsarix.mutually.main.join.inquiry.department.bean.InquiryDepartmentCard.class, com.melsarix.mutually.card.providers.InquiryDepartmentCardProvider::new);
        REGISTRY.put(com.melsarix.mutually.main.join.inquiry.list.bean.InquiryDepartmentListCard.class, com.melsarix.mutually.card.providers.InquiryDepartmentListCardProvider::new);
        // Two card classes share InquiryChatTextCardProvider yet have separate keys, so they get
        // two view types and two cached provider instances, and their holders never cross between
        // them.
        REGISTRY.put(com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatUserCard.class, com.melsarix.mutually.card.providers.InquiryChatTextCardProvider::new);
        REGISTRY.put(com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatDoctorCard.class, com.melsarix.mutually.card.providers.InquiryChatTextCardProvider::new);
        REGISTRY.put(JoinPlanItemCard.class, JoinPlanItemProvider::new);
        // A provider's name need not match its card's name; only this map links them, as here and
        // for ServiceCard and GridCard below.
        REGISTRY.put(MSPProjectDetailBannerCard.class, ProjectDetailHeadProvider::new);
        REGISTRY.put(MSPProjectDetailInfoCard.class, MSPProjectDetailInfoProvider::new);
        REGISTRY.put(MSPProjectDetailRuleItemCard.class, MSPProjectDetailRuleItemProvider::new);
        REGISTRY.put(MSPSericeTableCard.class, MSPSericeTableCardProvider::new);
        REGISTRY.put(com.melsarix.mutually.plan.msp.add.list.bean.MSPAddListHeaderCard.class, com.melsarix.mutually.card.providers.MSPAddListHeaderCardProvider::new);
        REGISTRY.put(ServiceCard.class, MemberCardServicesIconProvider::new);
        REGISTRY.put(MyClubCardMemberCard.class, MyClubCardMemberProvider::new);
        REGISTRY.put(MyClubCardPlanCard.class, MyClubCardPlanProvider::new);
        REGISTRY.put(NewHomePlansCard.class, NewHomePlansProvider::new);
        REGISTRY.put(NewHomeTopInfoCard.class, NewHomeTopInfoProvider::new);
        REGISTRY.put(OnlyImageCard.class, OnlyImageProvider::new);
        REGISTRY.put(OptionalPackagesCard.class, OptionalPackagesProvider::new);
        REGISTRY.put(PaidDetailsCard.class, PaidDetailsCardProvider::new);
        REGISTRY.put(PayInfoDetailCard.class, PayInfoDetailProvider::new);
        REGISTRY.put(PayInfoCard.class, PayInfoProvider::new);
        REGISTRY.put(PayCard.class, PayProvider::new);
        REGISTRY.put(PayRechargeUserInfoCard.class, PayRechargeUserInfoProvider::new);
        REGISTRY.put(PayTipCard.class, PayTipProvider::new);
        REGISTRY.put(ProjectDetailFlowCard.class, ProjectDetailFlowProvider::new);
        REGISTRY.put(ProjectDetailHighPlanCard.class, ProjectDetailHighPlanProvider::new);
        REGISTRY.put(ProjectDetailIntroCard.class, ProjectDetailIntroProvider::new);
        REGISTRY.put(ProjectDetailOperateItemCard.class, ProjectDetailOperateItemProvoder::new);
        REGISTRY.put(ProjectDetailOperateCard.class, ProjectDetailOperateProvoder::new);
        REGISTRY.put(ProjectDetailPlanCard.class, ProjectDetailPlanProvider::new);
        REGISTRY.put(ProjectDetailQAItemCard.class, ProjectDetailQAItemProvider::new);
        REGISTRY.put(ProjectDetailRuleCard.class, ProjectDetailRuleProvider::new);
        REGISTRY.put(PublicDetailImageTitleCard.class, PublicDetailImageTitleProvider::new);
        REGISTRY.put(PublicityDetailGridCard.class, PublicityDetailGridCardProvider::new);
        REGISTRY.put(PublicityDetailInfoCard.class, PublicityDetailInfoCardProvider::new);
        REGISTRY.put(PublicityDetailMarkCard.class, PublicityDetailMarkProvider::new);
        REGISTRY.put(PublicityDetailReportCard.class, PublicityDetailReportProvider::new);
        REGISTRY.put(RechargeCard.class, RechargeProvider::new);
        REGISTRY.put(RecyclerViewCard.class, RecyclerViewProvider::new);
        REGISTRY.put(TipCard.class, TipProvideer::new);
        REGISTRY.put(TipContentCard.class, TipContentProvider::new);
        REGISTRY.put(GridCard.class, RvProvider::new);
        REGISTRY.put(UserCard.class, UserCardProvider::new);
        REGISTRY.put(UserEmptyCard.class, UserEmptyCardProvider::new);
        REGISTRY.put(UserMenuCard.class, UserMenuCardProvider::new);
        REGISTRY.put(UserMenuGridCard.class, UserMenuGridCardProvider::new);
        REGISTRY.put(EPBottomOptionsCard.class, EPBottomOptionsCardProvider::new);
        // Appending new entries at the end keeps the type numbers of existing cards unchanged.
        REGISTRY.put(EPBottomRechargeCard.class, EPBottomRechargeCardProvider::new);
    }

    /**
     * View type of a card with no provider: an empty view.
     */
    static final int TYPE_NONE = -1;

    /**
     * Kept only to be handed back by getContext; holders are inflated from the parent's context.
     */
    private final Context context;
    /**
     * The adapter owns this list; getCards returns it live, so edits made through it skip
     * notifications until refresh is called.
     */
    private final List<BaseCard> cards = new ArrayList<>();
    /**
     * A copy of the registry's keys in the same order, so a view type maps back to its class by
     * index.
     */
    private final List<Class<? extends BaseCard>> types = new ArrayList<>(REGISTRY.keySet());
    /**
     * Providers cached by view type, each made on first use with whatever listener is set at that
     * moment.
     */
    private final Map<Integer, ItemViewProvider> providers = new HashMap<>();
    /**
     * Null until a setter runs; providers made before then receive null.
     */
    private OnItemClickListener listener;

    public CardAdapter(Context context) {
        this.context = context;
    }

    /**
     * The provider for a card class, made with the given listener; null when the class has none.
     */
    public static ItemViewProvider createProvider(Class<?> cardClass, OnItemClickListener listener) {
        // Lookup is by exact class: a subclass of a registered card finds no factory and yields
        // null.
        ProviderFactory factory = REGISTRY.get(cardClass);
        return factory == null ? null : factory.create(listener);
    }

    @Override
    public int getItemViewType(int position) {
        // indexOf compares classes by equality, so an unregistered class, including a subclass of
        // a registered one, gives -1, which equals TYPE_NONE; e.g. a BillRecordCard at position 3
        // reports type 1.
        return types.indexOf(cards.get(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without this branch provider(-1) would call types.get(-1), which throws
        // IndexOutOfBoundsException.
        if (viewType == TYPE_NONE) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        // The provider builds the holder from an inflater over the parent's context.
        return provider(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own type is read instead of recomputing it from the card, and TYPE_NONE
        // holders are left unbound since they have no provider.
        int viewType = holder.getItemViewType();
        if (viewType != TYPE_NONE) {
            // Binding goes through the provider cached for this type, which is created here if a
            // listener change emptied the cache.
            provider(viewType).onBindViewHolder(holder, cards.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Counts every card, unregistered ones included, since each still takes a slot with its
        // empty view.
        return cards.size();
    }

    private ItemViewProvider provider(int viewType) {
        // The first request for a type builds its provider with the current listener and caches
        // it; later requests reuse it.
        ItemViewProvider provider = providers.get(viewType);
        if (provider == null) {
            provider = createProvider(types.get(viewType), listener);
            providers.put(viewType, provider);
        }
        return provider;
    }

    /**
     * Every listener setter ends here, so the adapter holds one listener at a time and a later
     * setter replaces an earlier one of any kind.
     */
    private void setAnyListener(OnItemClickListener listener) {
        this.listener = listener;
        // Providers made before keep the old listener; new holders use the new one.
        providers.clear();
    }

    /**
     * The setters below differ only in parameter type; each of those types must extend
     * OnItemClickListener for the call to compile, and all of them do the same thing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        setAnyListener(listener);
    }

    public void setItemClickListener(ItemClickListener listener) {
        setAnyListener(listener);
    }

    public void setListener(OnItemClickListener listener) {
        setAnyListener(listener);
    }

    public void setClickListener(DoctorClickListener listener) {
        setAnyListener(listener);
    }

    public void setCallback(PublicityCardCallback callback) {
        setAnyListener(callback);
    }

    public void setMenuItemListener(MenuItemListener listener) {
        setAnyListener(listener);
    }

    public void setPayActionListener(PayActionListener listener) {
        setAnyListener(listener);
    }

    public void setPublicityDetailListener(PublicityDetailListener listener) {
        setAnyListener(listener);
    }

    public Context getContext() {
        return context;
    }

    public void add(BaseCard card, boolean notify) {
        // Appends and, when asked, notifies the new last slot: with four cards the new one goes to
        // index 4.
        cards.add(card);
        if (notify) {
            notifyItemInserted(cards.size() - 1);
        }
    }

    public void addCard(BaseCard card, boolean notify) {
        add(card, notify);
    }

    public void addCard(int position, BaseCard card) {
        // Same as insert, so it always notifies.
        insert(position, card);
    }

    public void insert(int position, BaseCard card) {
        // position may run from 0 to the current size; outside that range List.add throws
        // IndexOutOfBoundsException.
        cards.add(position, card);
        // Notified at the given position, so the cards from there on shift down by one.
        notifyItemInserted(position);
    }

    public void insertCard(int position, BaseCard card) {
        insert(position, card);
    }

    /**
     * addAll and the one-argument addCards always notify.
     */
    public void addAll(List<? extends BaseCard> list) {
        addCards(list, true);
    }

    public void addCards(List<? extends BaseCard> list) {
        addCards(list, true);
    }

    public void addCards(List<? extends BaseCard> list, boolean notify) {
        // A null list is ignored; an empty one still notifies a range of zero items.
        if (list == null) {
            return;
        }
        // start is captured before adding so the range covers just the new cards: with 3 cards and
        // 2 added, positions 3 and 4 are notified.
        int start = cards.size();
        cards.addAll(list);
        if (notify) {
            notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * Replaces all the cards.
     */
    public void setData(List<? extends BaseCard> list, boolean notify) {
        // A null list leaves the adapter empty; the argument's elements are copied into the
        // adapter's own list, so later additions to the argument don't show.
        cards.clear();
        if (list != null) {
            cards.addAll(list);
        }
        // With notify false the caller must notify later, or the RecyclerView keeps showing the
        // old rows.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * The one-argument setData, setCards, setItems and updateCards all funnel into setData(list,
     * notify).
     */
    public void setData(List<? extends BaseCard> list) {
        setData(list, true);
    }

    public void setCards(List<? extends BaseCard> list) {
        setData(list, true);
    }

    public void setItems(List<? extends BaseCard> list, boolean notify) {
        setData(list, notify);
    }

    public void updateCards(List<? extends BaseCard> list, boolean notify) {
        setData(list, notify);
    }

    public void clear() {
        // Unlike setData, clear always notifies.
        cards.clear();
        notifyDataSetChanged();
    }

    public void clearCards() {
        clear();
    }

    /**
     * The card at a position, or null when there is none.
     */
    public BaseCard getItem(int position) {
        // Out-of-range positions, including -1 (RecyclerView.NO_POSITION), give null instead of
        // throwing.
        return position >= 0 && position < cards.size() ? cards.get(position) : null;
    }

    public BaseCard getCard(int position) {
        return getItem(position);
    }

    public List<BaseCard> getCards() {
        return cards;
    }

    /**
     * The cards the user has chosen: a plan item or an optional package that is checked, an
     * enterprise option that is chosen, a recharge card with an amount picked.
     */
    public List<BaseCard> getSelected() {
        List<BaseCard> selected = new ArrayList<>();
        for (BaseCard card : cards) {
            // A card counts by its own kind's flag: JoinPlanItemCard by selected,
            // OptionalPackagesCard and EPBottomOptionsCard by isChoosed, EPBottomRechargeCard when
            // price is above 0; any other class is never selected. E.g. a recharge card with price
            // 0 is skipped.
            if (card instanceof JoinPlanItemCard ? ((JoinPlanItemCard) card).selected
                    : card instanceof OptionalPackagesCard ? ((OptionalPackagesCard) card).isChoosed
                    : card instanceof EPBottomOptionsCard ? ((EPBottomOptionsCard) card).isChoosed
                    : card instanceof EPBottomRechargeCard && ((EPBottomRechargeCard) card).price > 0) {
                selected.add(card);
            }
        }
        // The result is a new list in adapter order; the cards in it are the adapter's own
        // objects.
        return selected;
    }

    public List<BaseCard> getSelectedCards() {
        return getSelected();
    }

    public void removeCard(BaseCard card) {
        // indexOf uses equals and finds the first match only; a card not in the list is ignored.
        int position = cards.indexOf(card);
        if (position >= 0) {
            cards.remove(position);
            // Notified at the removed position so the rows after it shift up by one.
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes the cards whose cardId is the given id.
     */
    public void removeCardById(int cardId) {
        // Walking from the end keeps unvisited indexes valid after each removal, and each
        // notification names the position the card had at that moment; e.g. ids 5, 7, 5 remove
        // index 2 and then index 0.
        for (int i = cards.size() - 1; i >= 0; i--) {
            if (cards.get(i).cardId == cardId) {
                cards.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void refresh() {
        // Full rebind, needed after changing cards through getCards or editing a card's fields in
        // place.
        notifyDataSetChanged();
    }

    public void refreshCard(int position) {
        // Rebinds one position, e.g. after that card's fields were changed in place.
        notifyItemChanged(position);
    }

    /**
     * A click on a card, with the card's adapter position (or, where the caller says so, its id).
     */
    public interface OnItemClickListener {
        /**
         * The adapter itself never calls this; it only hands the listener to the providers it
         * creates.
         */
        void onItemOnclick(int position);
    }

    /**
     * Adds nothing to OnItemClickListener; setItemClickListener accepts it under its own name.
     */
    public interface ItemClickListener extends OnItemClickListener {
    }
}
