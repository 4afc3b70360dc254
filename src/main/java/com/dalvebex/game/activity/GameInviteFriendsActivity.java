/*
 * Lets the user choose people to invite into a game room and sends them in one request. Two pager
 * pages list past invitees, read from SharedPreferences under a per-user key, and friends,
 * requested a few at a time through IqSendManager and appended as InviteFriendsEntity replies
 * reach onEvent. doSearch filters the friend list by nick into searchResults, shown in a separate
 * panel. markChecked and markUnchecked keep the same user's status in step across lists using
 * currentInvitee; confirming gathers every checked entry, stores newly invited friends and sends
 * their ids with the room id and game name.
 */
package com.dalvebex.game.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvebex.game.R;
import com.dalvebex.game.adapter.InviteFriendAdapter;
import com.dalvebex.game.adapter.RankAdapter;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.entity.BaseAcceptEntity;
import com.dalvebex.game.entity.EventConstan;
import com.dalvebex.game.entity.Friends;
import com.dalvebex.game.entity.InviteFriendsEntity;
import com.dalvebex.game.entity.Invitee;
import com.dalvebex.game.entity.IqEvent;
import com.dalvebex.game.manager.IqSendManager;
import com.dalvebex.game.util.ItemDecorationUtil;
import com.dalvebex.game.util.SharedPreference;
import com.dalvebex.game.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameInviteFriendsActivity extends GameBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys for the room id and game name; the stored strings differ from the field
     * names, so callers must use these fields rather than literal strings.
     */
    public static String ROOM_ID = "room_id";
    public static String GAME_NAME = "room_name";
    LinearLayout backLayout;
    LinearLayout dataLayout;
    TextView selectNumText;
    ImageView searchIcon;
    EditText searchEdit;
    ImageView clearSearchIcon;
    TextView cancelSearchText;
    TextView leftTabText;
    ImageView leftTabLine;
    TextView rightTabText;
    ImageView rightTabLine;
    ViewPager viewPager;
    LinearLayout searchResultLayout;
    RecyclerView searchResultList;
    Button findButton;
    ProgressBar progressBar;
    TextView progressText;
    LinearLayout noDataLayout;
    LinearLayout sureLayout;
    RelativeLayout leftTabLayout;
    RelativeLayout rightTabLayout;

    /**
     * Modes for markChecked and markUnchecked; they are final so they can serve as switch case
     * labels. Value 0 also means the left tab in updateTabs, and any other value means the right.
     */
    private final int tabFriends = 0;
    private final int tabInvitees = 1;
    private final int tabBoth=2;

    private String roomId;
    private String gameName;

    private RankAdapter pagerAdapter;
    private RecyclerView inviteesRecycler;
    private RecyclerView friendsRecycler;
    private InviteFriendAdapter inviteesAdapter;
    private InviteFriendAdapter friendsAdapter;

    Invitee currentInvitee;
    String searchText;

    /**
     * Pager pages in display order: index 0 is the invitees page and 1 the friends page, matching
     * the tab positions used by onClick.
     */
    private List<View> pageViews=new ArrayList<>();
    public List<Invitee> list_friends;
    public List<Invitee> list_invitees;
    private ArrayList<Invitee> inviteeBuffer = new ArrayList<Invitee>();

    int selectedCount = 0;

    //search view
    private InviteFriendAdapter searchResultAdapter;
    /**
     * Set by doSearch and cleared by the clear-search icon; updateViewState reads it to decide
     * which branch the search panel takes.
     */
    private boolean isSearching = false;
    /**
     * Filled in place by filterFriends with list_friends elements, so checking a search result
     * flags the very same Invitee in the friend list; the same list object goes to
     * searchResultAdapter.
     */
    List<Invitee> searchResults = new ArrayList<Invitee>();
    private List<Invitee> searchSelection = new ArrayList<Invitee>();

    /**
     * Built by loadInvitees from the same Invitee objects as list_invitees, so checking a row on
     * the invitees page also sets status here and submitInvites may save it; loadInvitees clears
     * statuses on the next load.
     */
    private List<Invitee> savedInvitees; // loaded from shared preferences
    /**
     * Rebuilt by each submitInvites; isSelected reads it, so isSelected is only usable once a
     * submit has started.
     */
    private List<Invitee> selectedInvitees;

    /**
     * Arguments of the next friend-list request; onEvent raises both while the server reports
     * more.
     */
    private int currentPage = 0;
    private int pageSize = 3;

    private static String invitedGamersPrefix = "invited_gamers";
    /**
     * Per-user storage key: for an app user id of 42 it is invited_gamers_42. It is fixed when the
     * activity is constructed, from the id held at that moment.
     */
    private final String invitedGamersKey = invitedGamersPrefix + "_" + AppConfig.appuserId;

    /**
     * Handed to all three list adapters.
     */
    public Handler mHandler = new GameInviteHandler(this);

    private void findViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        dataLayout = (LinearLayout) findViewById(R.id.data_ll);
        selectNumText = (TextView) findViewById(R.id.select_num);
        searchIcon = (ImageView) findViewById(R.id.ivSearch);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        clearSearchIcon = (ImageView) findViewById(R.id.ivDelAll);
        cancelSearchText = (TextView) findViewById(R.id.cancelSearch);
        leftTabText = (TextView) findViewById(R.id.tab_left_tv);
        leftTabLine = (ImageView) findViewById(R.id.tab_left_line);
        rightTabText = (TextView) findViewById(R.id.tab_right_tv);
        rightTabLine = (ImageView) findViewById(R.id.tab_right_line);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        searchResultLayout = (LinearLayout) findViewById(R.id.search_result_ll);
        searchResultList = (RecyclerView) findViewById(R.id.search_result_list);
        findButton = (Button) findViewById(R.id.find_btn);
        progressBar = (ProgressBar) findViewById(R.id.plaza_progressBar);
        progressText = (TextView) findViewById(R.id.plaza_progress_string);
        noDataLayout = (LinearLayout) findViewById(R.id.nodata_tv);
        sureLayout = (LinearLayout) findViewById(R.id.ll_sure);
        leftTabLayout = (RelativeLayout) findViewById(R.id.tab_left_rl);
        rightTabLayout = (RelativeLayout) findViewById(R.id.tab_right_rl);
    }

    private void setListeners() {
        backLayout.setOnClickListener(this);
        leftTabLayout.setOnClickListener(this);
        rightTabLayout.setOnClickListener(this);
        findButton.setOnClickListener(this);
        sureLayout.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        clearSearchIcon.setOnClickListener(this);
        cancelSearchText.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    /**
     * findViews must run before anything touches a view, and initPager must create
     * inviteesRecycler before initData's loadInvitees attaches an adapter to it.
     */
    @Override
    protected void initViews() {
        findViews();
        setListeners();
        initPager();

        // It is attached to searchResultList only when updateViewState shows results.
        searchResultAdapter = new InviteFriendAdapter(2, searchResults, mHandler);
        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        searchResultList.addItemDecoration(ItemDecorationUtil.createDivider());
        searchEdit.addTextChangedListener(new GameInviteSearchWatcher(this));
    }

    private void initPager(){
        pageViews.add(createInviteesPage());
        pageViews.add(createFriendsPage());

        pagerAdapter = new RankAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new GameInvitePageChangeListener(this));
    }


    /**
     * 创建已邀请好友选项卡内容
     * @return
     */
    private View createInviteesPage(){
        // Both pages inflate the same layout, each into its own view tree, so the shared recycler
        // id resolves separately per page.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_recycler_invitees,null);
        inviteesRecycler = (RecyclerView) view.findViewById(R.id.recycler);
        inviteesRecycler.setLayoutManager(new LinearLayoutManager(this));
        inviteesRecycler.addItemDecoration(ItemDecorationUtil.createDivider());
        return view;
    }
    private View createFriendsPage(){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_recycler_invitees,null);
        friendsRecycler = (RecyclerView) view.findViewById(R.id.recycler);
        friendsRecycler.setLayoutManager(new LinearLayoutManager(this));
        friendsRecycler.addItemDecoration(ItemDecorationUtil.createDivider());
        return view;
    }

    /**
     * 切换选项卡
     * @param id
     */
    private void updateTabs(int id) {
        // Only 0 highlights the left tab; any other position, including 2, highlights the right.
        if (id == tabFriends) {
            leftTabText.setTextColor(getResources().getColor(R.color.new_tab_checked));
            rightTabText.setTextColor(getResources().getColor(R.color.new_tab_line_unchecked));

            leftTabLine.setBackgroundColor(getResources().getColor(R.color.new_tab_checked));
            rightTabLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
        }
        else {
            leftTabText.setTextColor(getResources().getColor(R.color.new_tab_line_unchecked));
            rightTabText.setTextColor(getResources().getColor(R.color.new_tab_checked));

            leftTabLine.setBackgroundColor(getResources().getColor(R.color.new_tab_line_unchecked));
            rightTabLine.setBackgroundColor(getResources().getColor(R.color.new_tab_checked));

        }
    }

    @Override
    protected void initData() {
        // Missing extras leave roomId and gameName null, and submitInvites sends them that way.
        // Both lists are built before the first friend request so a reply finds list_friends
        // ready; that request uses currentPage 0 and pageSize 3.
        roomId = getIntent().getStringExtra(ROOM_ID);
        gameName = getIntent().getStringExtra(GAME_NAME);

        //加载游戏邀请列表
        loadInvitees();

        //初始化好友列表
        initFriendsList();

        //发送邀请好友请求
        IqSendManager.sendInviteFriend(currentPage,pageSize);
    }

    //加载游戏邀请列表
    protected void loadInvitees(){
        //加载已经邀请过的好友列表到list_invitees
        String jsonInvitees = SharedPreference.getInstance().getString(this,invitedGamersKey,"");
        // An empty string, the default when nothing is stored, skips parsing and falls through to
        // an empty list below.
        if (!TextUtils.isEmpty(jsonInvitees)) {
            list_invitees = JSONObject.parseArray(jsonInvitees, Invitee.class);
        }

        //保存未被选择时的邀请列表
        savedInvitees = new ArrayList<Invitee>();
        if( list_invitees == null ) {
            list_invitees = new ArrayList<Invitee>();
        }else{
            // Statuses read back from storage are cleared so no past invitee starts checked.
            for(Invitee invitee:list_invitees){
                invitee.setStatus(false);
            }
            // savedInvitees is a separate list holding the same objects, so adding to it later
            // does not change the invitees page.
            savedInvitees.addAll(list_invitees);
        }

        inviteesAdapter = new InviteFriendAdapter(0, list_invitees, mHandler);
        inviteesRecycler.setAdapter(inviteesAdapter);
    }

    /**
     * 判断用户是否已经被邀请
     * @param userID
     * @return
     */
    private boolean isInvited(String userID)  {
        boolean found = false;
        if (savedInvitees != null && savedInvitees.size()>0) {
            for (Invitee invitee: savedInvitees) {
                // Linear scan by user id; every stored entry needs a non-null id or this call
                // throws.
                if (invitee.getUserId().equals(userID)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    //初始化好友列表
    protected void initFriendsList(){
        // Starts empty; onEvent appends each page of friends as it arrives.
        list_friends = new ArrayList<>();

        friendsAdapter = new InviteFriendAdapter(1, list_friends, mHandler);
        friendsRecycler.setAdapter(friendsAdapter);
    }

    private void markChecked(int mode) {
        switch (mode) {
            case tabFriends: {

                // Every row whose user id matches is flagged and refreshed, not just the first, so
                // a user listed twice stays consistent; currentInvitee must be set before any
                // call.
                for (int i=0; i< list_friends.size(); i++) {
                    if( currentInvitee.getUserId().equals(list_friends.get(i).getUserId()) ) {

                        list_friends.get(i).setStatus(true);
                        friendsAdapter.notifyItemChanged(i);
                    }
                }
                break;
            }

            case tabInvitees: {
                for (int i=0; i< list_invitees.size(); i++) {
                    if( currentInvitee.getUserId().equals(list_invitees.get(i).getUserId()) ) {
                        list_invitees.get(i).setStatus(true);
                        inviteesAdapter.notifyItemChanged(i);
                    }
                }
                break;
            }
            case tabBoth: {
                for (int i=0; i< list_friends.size(); i++) {
                    if( currentInvitee.getUserId().equals(list_friends.get(i).getUserId()) ) {

                        list_friends.get(i).setStatus(true);
                        friendsAdapter.notifyItemChanged(i);
                    }
                }
                for (int i=0; i< list_invitees.size(); i++) {
                    if( currentInvitee.getUserId().equals(list_invitees.get(i).getUserId()) ) {
                        list_invitees.get(i).setStatus(true);
                        inviteesAdapter.notifyItemChanged(i);
                    }
                }
                break;

            }
            // An unknown mode changes nothing.
            default:
                break;
        }
    }

    /**
     * Mirror of markChecked, clearing the status in the same lists for the same modes.
     */
    private void markUnchecked(int mode) {
        switch (mode){
            case tabFriends:
                for (int i=0; i< list_friends.size(); i++) {
                    if( currentInvitee.getUserId().equals(list_friends.get(i).getUserId()) ) {
                        list_friends.get(i).setStatus(false);
                        friendsAdapter.notifyItemChanged(i);
                    }
                }
                break;
            case tabInvitees:
                for (int i=0; i< list_invitees.size(); i++) {
                    if( currentInvitee.getUserId().equals(list_invitees.get(i).getUserId()) ) {
                        list_invitees.get(i).setStatus(false);
                        inviteesAdapter.notifyItemChanged(i);
                    }
                }
                break;
            case tabBoth:

                for (int i=0; i< list_friends.size(); i++) {
                    if( currentInvitee.getUserId().equals(list_friends.get(i).getUserId()) ) {
                        list_friends.get(i).setStatus(false);
                        friendsAdapter.notifyItemChanged(i);
                    }
                }
                for (int i=0; i< list_invitees.size(); i++) {
                    if( currentInvitee.getUserId().equals(list_invitees.get(i).getUserId()) ) {
                        list_invitees.get(i).setStatus(false);
                        inviteesAdapter.notifyItemChanged(i);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Keeps the tab highlight in step with the pager position.
     */
    void onPageSelected(int position) {
        updateTabs(position);
    }

    /**
     * Only rebuilds searchResults; the panel changes when updateViewState runs.
     */
    void doSearch(String keyword) {
        isSearching = true;
        filterFriends(keyword);
    }

    /**
     * Passes straight to updateViewState, so only 1 and 2 have an effect.
     */
    void selectDefaultTab(int type) {
        updateViewState(type);
    }

    /**
     * type is the list that was tapped (0 invitees, 1 friends, 2 search results); the same person
     * follows in the other lists, which is markChecked's mode of the same number.
     */
    void addUserToSelectedResource(int type) {
        markChecked(type);
    }

    void deleteUserFromResource(int type) {
        markUnchecked(type);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();

        if (id == R.id.ll_back) {
            finish();
        }
        else if (id == R.id.ll_sure) {
            submitInvites();

        }
        else if (id == R.id.ivSearch) {
        }
        else if (id == R.id.ivDelAll) {
            // Clearing the search drops results and the searching flag, then returns to the pager
            // so the friend and invitee pages show again.
            searchEdit.setText("");
            isSearching = false;
            searchResults.clear();
            searchSelection.clear();
            updateViewState(1);
        }
        else if (id == R.id.cancelSearch) {
        }
        else if (id == R.id.tab_left_rl) {
            // Tab taps move the pager and repaint the tabs directly, so the highlight changes even
            // if that page is already current.
            viewPager.setCurrentItem(0);
            updateTabs(0);
        }
        else if (id == R.id.tab_right_rl) {
            viewPager.setCurrentItem(1);
            updateTabs(1);
        }
        else if (id == R.id.find_btn) {
        }
    }

    /**
     * Collects checked friends and saves those not yet stored. It then adds checked search
     * results and past invitees not already picked, and sends one id list.
     */
    private void submitInvites(){
        //提取列表中被选中的元素
        selectedInvitees = new ArrayList<>();
        // Friends are collected first, so later isSelected checks skip search results and past
        // invitees who were already picked here.
        for(Invitee invitee: list_friends){
            if(invitee.isStatus()) {
                selectedInvitees.add(invitee);
            }

            // 将未邀请的好友保存到邀请列表: only the checked ones are invited
            if (invitee.isStatus() && !isInvited(invitee.getUserId())) {
                // Each new invitee goes to the front: with stored [A] and checked friends B then
                // C, the list becomes [C, B, A]. isInvited also sees entries added in this loop,
                // so a friend listed twice is stored once.
                savedInvitees.add(0, new Invitee(invitee, false));
            }
        }

        // savedInvitees 是本地邀请列表
        // selectedInvitees 是从好友列表中选取的好友
        String json = JSONObject.toJSONString(savedInvitees);

        // The list is saved before search results and past invitees are added, so only friends
        // picked on the friends page become new stored entries; entries' current statuses are
        // saved too.
        SharedPreference.getInstance().saveString(this, invitedGamersKey, json);

        for(Invitee invitee: searchResults){
            if(invitee.isStatus() && !isSelected(invitee.getUserId())){
                selectedInvitees.add(invitee);
            }
        }
        //从已邀请页面添加
        for(Invitee invitee: list_invitees){
            if(invitee.isStatus() && !isSelected(invitee.getUserId())){
                selectedInvitees.add(invitee);
            }
        }

        // Each id is followed by a comma: ids a and b give "a,b,", and an empty selection sends an
        // empty string.
        String accepterlist = "";

        for (Invitee user : selectedInvitees) {
            accepterlist += user.getUserId()  + ",";
        }
        //选择完成后交给IqSendManager去处理。
        IqSendManager.sendInvitedFriendsIq(AppConfig.appuserId,accepterlist,roomId,gameName);
    }

    /**
     * Precondition: selectedInvitees has been created by submitInvites; matching is by user id.
     */
    private boolean isSelected(String userID)  {
        boolean found = false;
        for (Invitee invitee: selectedInvitees) {
            if (invitee.getUserId().equals(userID)) {
                found = true;
                break;
            }
        }
        return found;
    }

    private void filterFriends(String keyword){
        // The HashSet drops entries equal under Invitee's equals and loses list order, which
        // sortResults then sets with InviteeNickComparator.
        Set<Invitee> filtered = new HashSet<Invitee>();
        for (Invitee invitee : list_friends) {
            // Case-insensitive substring match on nick; an empty keyword matches every friend, and
            // a friend without a nick throws.
            if (invitee.getNick().toLowerCase().contains(keyword.toLowerCase())) {
                filtered.add(invitee);
            }
        }
        searchResults.clear();
        searchResults.addAll(filtered);

        sortResults(searchResults);
    }


    private void sortResults(List resultList) {
        // Any exception from sorting is swallowed so search results are still shown.
        try {
            Collections.sort(resultList, new InviteeNickComparator(this));
        }
        catch (Exception ignored) {
        }
    }

    // 1: 显示好友列表, 2: 显示搜索结果
    private void updateViewState(int newType){
        if( newType == 1 ){

            dataLayout.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
        }
        else if( newType == 2 ){
            // All four search children are hidden first, then exactly one of results list, no-data
            // view and find button is shown.
            dataLayout.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);

            progressText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            findButton.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);


            // While searching, zero results show the no-data view; outside a search, existing
            // results are shown again and an empty list shows the find button. Any newType other
            // than 1 or 2 changes nothing.
            if( isSearching ){
                if( searchResults.size() > 0 ){
                    searchResultList.setVisibility(View.VISIBLE);
                    searchResultList.setHasFixedSize(true);
                    searchResultList.setAdapter(searchResultAdapter);
                    searchResultAdapter.notifyDataSetChanged();
                }else{
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }else{
                if( searchResults.size() > 0){
                    searchResultList.setVisibility(View.VISIBLE);
                    searchResultList.setAdapter(searchResultAdapter);
                    searchResultAdapter.setNewData(searchResults);
                }else{
                    findButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onEvent(IqEvent event) {
        // super.onEvent runs first so server error codes still become toasts.
        super.onEvent(event);
        if(event != null){
            int eventId = event.getEventId();
            if(eventId == EventConstan.userController_inviteFriend){
                InviteFriendsEntity entity = (InviteFriendsEntity)event.getObject();
                if(entity!=null){
                    Friends friend = entity.getFriend();
                    if(friend!=null){
                        // The next request goes out before this page is appended. Traced from 0
                        // and 3: a reply with more sets currentPage 4 and pageSize 6, the one
                        // after 7 and 9.
                        if(friend.isMore()) {
                            currentPage = pageSize+1;
                            pageSize+=3;
                            IqSendManager.sendInviteFriend(currentPage, pageSize);
                        }
                        list_friends.addAll(friend.getResult());
                        friendsAdapter.notifyDataSetChanged();
                    }
                }
            }else if(eventId == EventConstan.userController_inviteMsg){
                BaseAcceptEntity entity = (BaseAcceptEntity)event.getObject();
                // Only a reply code of 200 counts as sent; anything else is silently ignored here.
                if(entity!=null&&200==entity.getCode()){
                    ToastUtil.show(this, getString(R.string.invite_msg_send));
                    inviteesAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
