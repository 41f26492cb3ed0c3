/*
 * Shows the user's business-card box. initData sets up the list, sticky group headers and a first
 * load, and the card-auth state picks whether the share area and list or the verification prompts
 * are visible. loadCards fetches the box from the server for an order type, updates the friend and
 * request counters, and passes the cards to sortCards. sortCards labels each card with a month or
 * an initial on a background thread, then fills the adapter and index bar on the main thread. The
 * orderType field keeps the last order, so reloads after a delete, a resume or a sort-dialog
 * choice all use it. Row buttons delete, email, dial or open a profile.
 */
package org.lanbenex.qmai.ui.me.mycard;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.Card_list_Bean;
import org.lanbenex.qmai.model.CardlistEntity;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.me.UserAuth.AuthMainActivity;
import org.lanbenex.qmai.ui.me.mycard.card_request.CardListAdapter;
import org.lanbenex.qmai.ui.me.mycard.card_request.CardRequestActivity;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.lanbenex.qmai.ui.widget.IndexBar;
import org.lanbenex.qmai.ui.widget.dialog.UserInfoDialog_inCard;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CardMainActivity extends AppBaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rl_no_auth_tip)
    RelativeLayout mRlNoAuthTip;
    @BindView(R.id.rv_card_list)
    RecyclerView mRvCardList;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.rl_no_auth)
    RelativeLayout mRlNoAuth;
    @BindView(R.id.rl_shengji)
    RelativeLayout mRlShengji;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.rl_share_code)
    RelativeLayout mRlShareCode;
    @BindView(R.id.tv_card_num)
    TextView mTvCardNum;
    @BindView(R.id.tv_request_num)
    TextView mTvRequestNum;
    @BindView(R.id.rl_card_request)
    RelativeLayout mRlCardRequest;
    @BindView(R.id.rl_my_card)
    RelativeLayout mRlMyCard;
    @BindView(R.id.img_sort)
    ImageButton imgSort;
    @BindView(R.id.btn_top_right2)
    ImageButton mBtnTopRight2;

    /**
     * The current user's profile, or null while the data manager has no self info; with null, the
     * QR, sort and search actions do nothing.
     */
    SelfInfoBean.UserinfoEntity userInfo;
    private CardListAdapter cardAdapter;
    public CommonDialog sortDialog ;
    /**
     * The card box from the last response with code 200; its request count is passed on when the
     * request screen is opened.
     */
    Card_list_Bean.CardboxEntity cardBox;
    /**
     * These three check icons live inside the sort dialog and are assigned only when its view is
     * created, so SortTabClickListener relies on showSortDialog having built the dialog first.
     */
    ImageView timeIcon;
    ImageView nameIcon;
    ImageView companyIcon;
    LinearLayoutManager layoutManager;
    /**
     * The current order: 0 by time, 1 by name, 2 by company. Each loadCards call stores it, and
     * deletes and resumes reload with it.
     */
    private int orderType = 0;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    boolean authUpdated = false;
    /**
     * Set by the card-request event and read in onResume.
     */
    boolean cardRequestUpdated = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mIvTopBack.setVisibility(View.VISIBLE);
        mBtnTopRight2.setVisibility(View.VISIBLE);
        mBtnTopRight2.setImageResource(R.drawable.search_black);
        mTvTopTitle.setText("名片盒");
        // May be null, and then the auth-dependent visibility below is left as the layout defines
        // it.
        userInfo = onExchangeSuccess();
        cardAdapter = new CardListAdapter(context,requestManager);
        cardAdapter.setOnItemChildClickListener(this);
        layoutManager = new LinearLayoutManager(context);
        mRvCardList.setLayoutManager(layoutManager);
        mRvCardList.setAdapter(cardAdapter);
        // The empty view is placed in the parent of the request row, and the adapter shows it
        // whenever its data list is empty.
        cardAdapter.setEmptyView(R.layout.empty_user_data, (ViewGroup) mRlCardRequest.getParent());
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        try {
                            if (cardAdapter.getData().size()==0){
                                return "";
                            }
                            return cardAdapter.getData().get(position).getText();
                        }catch (Exception e){
                            return "";
                        }
                    }
                })
                .setGroupHeight(ScreenUtils.dp2px(this,25))
                .setGroupBackground(Color.parseColor("#ffffff"))
                .setGroupTextColor(Color.parseColor("#999999"))
                .setGroupTextSize(ScreenUtils.spToPx(this,15))
                .setTextSideMargin(ScreenUtils.dp2px(this,12))
                .build();
        mRvCardList.addItemDecoration(decoration);
        // The first load always uses time order.
        loadCards(0);
        if(userInfo!=null){
            if(userInfo.getU_card_auth() == 1){
                setAuthVisible(true);
            }else {
                setAuthVisible(false);
            }
        }
    }

    /**
     * Reads the shared self info on each call and returns null when it has not been loaded, rather
     * than failing on the missing object.
     */
    public SelfInfoBean.UserinfoEntity onExchangeSuccess() {
        if(AnyRTCApplication.getInstance().getDataManager().getSelfInfo()==null){
            return null;
        }else {
            return  AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        }
    }

    @Override
    @OnClick({R.id.rl_no_auth, R.id.iv_qrcode, R.id.iv_share, R.id.rl_card_request,R.id.img_sort,R.id.rl_no_auth_tip,R.id.btn_top_right2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                KeyboardUtils.hideKeyboard(activity);
                close();
                break;
            case R.id.rl_no_auth:
                launchActivity(AuthMainActivity.class);
                break;
            case R.id.iv_qrcode:
                // BigQRcodeActivity builds its code from this "userid" extra and closes itself if
                // the extra is empty.
                if(userInfo!=null) {
                    String userid = userInfo.getUserid();
                    launchActivityWithStringExtra(BigQRcodeActivity.class,"userid",""+userid);
                }
                break;
            case R.id.iv_share:
                launchActivity(ShareCardActivity.class);
                break;
            case R.id.rl_card_request:
                // Once a box has loaded, its request count goes along as a string extra; before
                // the first successful load the request screen opens without it.
                if(cardBox!=null) {
                    int card_request_size = cardBox.getCard_request_size();
                    launchActivityWithStringExtra(CardRequestActivity.class,"request_size",""+card_request_size);
                }else {
                    launchActivity(CardRequestActivity.class);
                }
                break;
            case R.id.img_sort:
                if(userInfo!=null) {
                    // Sorting and search open only for users whose u_card_auth is 1. Other users
                    // get a toast, and a null profile does nothing.
                    if(userInfo.getU_card_auth()==1) {
                        showSortDialog();
                    }else {
                        ToastUtils.show("您还未通过名片认证！");
                    }
                }
                break;
            case R.id.rl_no_auth_tip:
                launchActivity(AuthMainActivity.class);
            break;
            case R.id.btn_top_right2:
                if(userInfo!=null) {
                    if(userInfo.getU_card_auth()==1) {
                        launchActivity(SearchCardActivity.class);
                    }else {
                        ToastUtils.show("您还未通过名片认证！");
                    }
                }

                break;
        }
    }

    /**
     * true shows the share row and the card list and hides both verification prompts; false does
     * the reverse. The upgrade row stays hidden either way.
     */
    public void setAuthVisible(boolean visible){
        if(!visible) {
            mRlShareCode.setVisibility(View.GONE);
            mRlNoAuth.setVisibility(View.VISIBLE);
            mRlShengji.setVisibility(View.GONE);
            mRlNoAuthTip.setVisibility(View.VISIBLE);
            llList.setVisibility(View.GONE);
        }else {
            mRlShareCode.setVisibility(View.VISIBLE);
            mRlNoAuth.setVisibility(View.GONE);
            mRlShengji.setVisibility(View.GONE);
            mRlNoAuthTip.setVisibility(View.GONE);
            llList.setVisibility(View.VISIBLE);
        }
    }


    public void loadCards(int orderType) {
        // Stored before the request runs, so later reloads repeat this order even if this request
        // fails.
        this.orderType = orderType;
        Request<Card_list_Bean> getUserCardBoxInfo = new GsonRequest<Card_list_Bean>(AnyRTCApplication.serverUrl+"/users/getUserCardBoxInfo", Card_list_Bean.class);
        getUserCardBoxInfo.add("order_type", orderType);
        RequestExecutor.getInstance().executeWithActivity(this,getUserCardBoxInfo, new SimpleSubscriber<Response<Card_list_Bean>>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<Card_list_Bean> objectResponse) {
                // Any code other than 200 is posted to the event bus as an IntWrapper and the
                // screen is left unchanged.
                if(objectResponse.get().getCode()==200){
                    cardBox = objectResponse.get().getCardbox();
                    //名片好友（2/3）
                    mTvCardNum.setText("名片好友("+cardBox.getCard_actual_size()+"/"+cardBox.getCard_total_size()+")");
                    //2条新请求
                    if(cardBox.getCard_request_size()==0){
                        // Reached when the request count is 0. Counts from 1 to 99 show the
                        // number, and 100 or more shows "99+", so 150 displays "99+".
                        mTvRequestNum.setVisibility(View.GONE);
                    }else if(cardBox.getCard_request_size()<100){
                        mTvRequestNum.setVisibility(View.VISIBLE);
                        mTvRequestNum.setText(cardBox.getCard_request_size()+"");
                    }else {
                        mTvRequestNum.setVisibility(View.VISIBLE);
                        mTvRequestNum.setText("99+");
                    }

                    List<CardlistEntity> cardList = cardBox.getCardlist();
                    // An empty list hides the index bar and clears the adapter.
                    if(cardList.size()>0) {
                        // The adapter is filled later on the main thread, once sortCards has
                        // finished labelling on the io thread.
                        sortCards(cardList,orderType);
                    }else {
                        indexBar.setVisibility(View.GONE);
                        cardAdapter.setNewData(cardList);
                    }
                }else {
                    EventBus.getDefault().post(new IntWrapper(objectResponse.get().getCode()));
                }
            }
        });
    }


    /**
     * Time order uses month labels made of a four-digit year, a dash and a two-digit month, so
     * cards from the same month share one sticky header.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");


    /**
     * cx_time is read as epoch milliseconds and formatted in the device's default time zone.
     */
    public String formatTime(SimpleDateFormat simpleDateFormat, long cx_time) {
        return simpleDateFormat.format(new Date(cx_time));
    }

    // orderType 0 groups by month; 1 by name initial; 2 by company initial
    public void sortCards(List<CardlistEntity> cardslist,int orderType){
        // Name and company order relabel the cards, group them by initial and re-sort them. Time
        // order only relabels them and keeps the server's order.
        if(orderType!=0) {
            // Collects the distinct initials for the index bar. The map step fills it on the io
            // thread, and the subscriber reads it on the main thread after the map has finished.
            final ArrayList<String> letters = new ArrayList<>();
            Observable.just(cardslist)
                    .map(new Func1<List<CardlistEntity>, List<CardlistEntity>>() {
                        @Override
                        public List<CardlistEntity> call(List<CardlistEntity> cards) {
                            List<CardlistEntity> topList = new ArrayList<>();
                            List<CardlistEntity> normalList = new ArrayList<>();
                            boolean containSpecial = false;
                            letters.clear();
                            for (CardlistEntity card : cards) {
                                String cardIndex;
                                if (orderType == 1) {
                                    cardIndex = getIndexLetter(card.getCard_name_cn());
                                } else {
                                    cardIndex = getIndexLetter(card.getCard_company());
                                }
                                card.setText(cardIndex);

                                // Cards labelled "#" are held apart and appended after every
                                // lettered card, and "#" is then added as the last index letter.
                                if (cardIndex.equals("#")) {
                                    topList.add(card);
                                    containSpecial = true;
                                } else {
                                    if (!letters.contains(cardIndex)) {
                                        letters.add(cardIndex);
                                    }
                                    // Relies on CardlistEntity's equals, so a card that equals one
                                    // already in the list is added only once.
                                    if (!normalList.contains(card)) {
                                        normalList.add(card);
                                    }
                                }
                            }
                            //对复合要求的数据进行排序
                            Collections.sort(letters);
                            // Collections.sort is stable, so cards with the same initial keep the
                            // server's order. For example, initials B, A and # give the cards in
                            // the order A, B, then the "#" card, and letters become A, B, #.
                            Collections.sort(normalList, new TextComparator());
                            if (containSpecial) {
                                letters.add("#");
                            }
                            if (topList.size() > 0) {
                                normalList.addAll(topList);
                            }
                            return normalList;
                        }
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CardlistEntity>>() {
                        @Override
                        public void call(final List<CardlistEntity> normalList) {
                            if(indexBar!=null) {
                                indexBar.setVisibility(View.VISIBLE);
                            }
                            cardAdapter.setNewData(normalList);
                            // indexLetters now refers to the same list that the map step filled.
                            // The letter listener captures this call's normalList, so each reload
                            // replaces both.
                            indexLetters = letters;
                            indexBar.setLetters(indexLetters);
                            indexBar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
                                @Override
                                public void onLetterChange(int position, String letter) {
                                    // "#" cards sit at the end, so "#" scrolls to the last item.
                                    // Any other letter brings the first card with a matching text
                                    // to the top with no offset, and a letter with no matching
                                    // card leaves the scroll as it is.
                                    if ("#".equals(letter)) {
                                        //滚动到底
                                        layoutManager.scrollToPosition(cardAdapter.getData().size() - 1);
                                        return;
                                    } else {
                                        for (int index = 0; index < normalList.size(); index++) {
                                            if (letter.compareToIgnoreCase(normalList.get(index).getText()) == 0) {
                                                layoutManager.scrollToPositionWithOffset(index,0);
                                                break;
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
        }else{
            // Time order sets each card's text to its month label and returns the same list
            // unsorted, so headers follow the server's order.
            Observable.just(cardslist)
                    .map(new Func1<List<CardlistEntity>, List<CardlistEntity>>() {
                        @Override
                        public List<CardlistEntity> call(List<CardlistEntity> cards) {
                            for (CardlistEntity card : cards) {
                                String time = formatTime( monthFormat,card.getCx_time());
                                Log.d("名片时间", time+"");
                                card.setText(time);
                            }
                            return cards;
                        }
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CardlistEntity>>() {
                        @Override
                        public void call(final List<CardlistEntity> normalList) {
                            if(indexBar!=null) {
                                // The index bar is hidden in time order because its letters apply
                                // only to name and company order.
                                indexBar.setVisibility(View.GONE);
                            }
                            cardAdapter.setNewData(normalList);
                        }
                    });
        }
    }

    /**
     * The letters last shown on the index bar; sortCards replaces it with the list it has just
     * built.
     */
    private ArrayList<String> indexLetters = new ArrayList<>();


    /**
     * Takes the pinyin of the keyword's first character and keeps its first character, returned
     * uppercase when it is a Latin letter (a "b" gives "B"). A null or empty keyword, or any
     * non-letter result, gives "#".
     */
    public String getIndexLetter(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return "#";
        }
        //拼音处理
        String text = com.github.promeg.pinyinhelper.Pinyin.toPinyin(keyword.toCharArray()[0]).substring(0,1);
        Pattern pattern = Pattern.compile("[a-zA-Z]+");
        Matcher matcher = pattern.matcher(text);
        if (matcher.matches()) {
            return text.toUpperCase();
        }
        return "#";
    }

    /**
     * Compares the cards' text labels with String.compareTo, so single uppercase initials sort A
     * to Z. sortCards sets every label before sorting, and a card without a label would fail the
     * comparison.
     */
    public class TextComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByText((CardlistEntity) o1, (CardlistEntity) o2);
        }
        public int compareByText(CardlistEntity card1, CardlistEntity card2) {
            return card1.getText().compareTo(card2.getText());
        }
    }

    /**
     * The builder is configured and built once, then built again with a callback; size -1 by -2
     * means match-parent width and wrap-content height.
     */
    private void showSortDialog() {
        CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder(context);
        commonDialogBuilder.setLayout(R.layout.item_order)
                .setAnimationStyle(R.style.AnimBottom)
                .setGravity(Gravity.BOTTOM)
                .setSize(-1, -2)
                .setCancelable(true)
                .build();
        // The callback wires all three sort rows and saves their check icons, which are the fields
        // that SortTabClickListener toggles.
        sortDialog = commonDialogBuilder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
            @Override
            public void onViewCreated(CommonDialog dialog) {
                LinearLayout llTime = (LinearLayout) dialog.findViewById(R.id.ll_time);
                LinearLayout llName = (LinearLayout) dialog.findViewById(R.id.ll_name);
                LinearLayout llCompany = (LinearLayout) dialog.findViewById(R.id.ll_company);
                timeIcon = (ImageView) dialog.findViewById(R.id.iv_time);
                nameIcon = (ImageView) dialog.findViewById(R.id.iv_name);
                companyIcon = (ImageView) dialog.findViewById(R.id.iv_company);
                llTime.setOnClickListener(new SortTabClickListener());
                llName.setOnClickListener(new SortTabClickListener());
                llCompany.setOnClickListener(new SortTabClickListener());
            }
        });
    }

    /**
     * Each row reloads the box from the server in its own order and leaves only its own check icon
     * visible; this listener does not dismiss the dialog.
     */
    public class SortTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_time:
                    loadCards(0);
                    timeIcon.setVisibility(View.VISIBLE);
                    companyIcon.setVisibility(View.GONE);
                    nameIcon.setVisibility(View.GONE);
                    break;
                case R.id.ll_name:
                    loadCards(1);
                    timeIcon.setVisibility(View.GONE);
                    companyIcon.setVisibility(View.GONE);
                    nameIcon.setVisibility(View.VISIBLE);
                    break;
                case R.id.ll_company:
                    loadCards(2);
                    timeIcon.setVisibility(View.GONE);
                    companyIcon.setVisibility(View.VISIBLE);
                    nameIcon.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            // position indexes the adapter's current data, and the exchange id is sent as text.
            case R.id.delete:
                deleteCard(""+ cardAdapter.getItem(position).getExchangeid(),position);
               break;
            case R.id.email:
                // The address goes both into the mailto URI and into the CC extra, with an empty
                // subject and body, and the user picks a mail app from a chooser.
                String uriString = "mailto:"+cardAdapter.getItem(position).getCard_email();
                Uri uri = Uri.parse(uriString);
                String[] email = {cardAdapter.getItem(position).getCard_email()};
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_CC, email);
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                break;
            case R.id.call:
                String telPhone = cardAdapter.getItem(position).getCard_cellphone();
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Uri phoneUri = Uri.parse("tel:"+telPhone);
                Intent intent1 = new Intent(Intent.ACTION_DIAL, phoneUri);
                startActivity(intent1);
               break;
            case R.id.rl_main:
                // Tapping the row shows an info dialog for that card's user, while tapping the
                // avatar opens the full profile screen.
                new UserInfoDialog_inCard(context, "" + cardAdapter.getItem(position).getCard_userid(),requestManager).show();
                break;
            case R.id.iv_icon:
                String userid = cardAdapter.getItem(position).getCard_userid();
                launchActivityWithStringExtra(UserInfoActivity.class,"userid",""+userid);
                break;
        }
    }

    /**
     * Wraps the single id as array text, so exchange id 42 is sent as "[42]". On code 200, the
     * first row with that id is removed at once and the whole box is then reloaded in the current
     * order, which refreshes the counters and labels. Any other code is posted to the event bus.
     */
    public void deleteCard(String exchangeid,int position){
        String exchangeid_array = "["+exchangeid+"]";
        CodeRequest DeleteCard = new CodeRequest(AnyRTCApplication.serverUrl+"/users/batchDeleteExchangeInfo");
        DeleteCard.add("exchangeid_array", exchangeid_array);
        RequestExecutor.getInstance().executeWithActivity(this,DeleteCard, new SimpleSubscriber<Response<Integer>>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<Integer> objectResponse) {
                if(objectResponse.get()==200){
                    for (int i = 0; i < cardAdapter.getData().size(); i++) {
                        if (exchangeid.equals(""+cardAdapter.getData().get(i).getExchangeid())) {
                            cardAdapter.remove(i);
                            break;
                        }
                    }
                    loadCards(orderType);
                }else {
                    EventBus.getDefault().post(new IntWrapper(objectResponse.get()));
                }
            }
        });
    }

    @Override
    public void onEventMainThread(Message event) {
        // event.what must be a valid EventType ordinal, or this lookup throws. Event types not
        // listed below are ignored.
        EventType eventType = EventType.values()[event.what];
        switch (eventType) {
            case MSG_UPDATA_AUTH:
                authUpdated = true;
                break;
            case MSG_UPDATE_CARD_REQUEST:
                cardRequestUpdated = true;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the profile on every resume, so a changed u_card_auth switches the visible
        // sections when the user returns to this screen.
        userInfo = onExchangeSuccess();
        if(userInfo!=null){
            if(userInfo.getU_card_auth() == 1){
                setAuthVisible(true);
            }else {
                setAuthVisible(false);
            }
        }
        // This reload keeps the current order. The flag is never cleared, so once it is set every
        // later resume reloads.
        if (cardRequestUpdated) {
            loadCards(orderType);
        }
    }
}
