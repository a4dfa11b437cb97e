/*
 * Home screen that shows the signed-in member's profile lines and three report grids (today, this
 * month, monthly income). After the views are bound it requests the fellowship intro. When the
 * intro arrives, showIntroUi picks a branch by the session role type, fills four info lines and
 * starts that role's daily and monthly summary requests. Each summary callback turns its response
 * into HomeReportItemData rows and hands them to one of three adapters built by getCommonAdapter.
 * Switching role reruns the whole chain, so the adapters are rebuilt and every grid is fetched
 * again.
 */
package com.daltanix.fellow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.daltanix.fellow.R;
import com.daltanix.fellow.activity.AddMembershipCardActivity;
import com.daltanix.fellow.activity.AddPartnerActivity;
import com.daltanix.fellow.activity.MessageCenterActivity;
import com.daltanix.fellow.activity.RelatePartnerMonthSummaryActivity;
import com.daltanix.fellow.adapter.CommonAdapter;
import com.daltanix.fellow.adapter.ViewHolder;
import com.daltanix.fellow.model.FellowShipIntro;
import com.daltanix.fellow.model.HomeReportItemData;
import com.daltanix.fellow.model.SummariesReportData;
import com.daltanix.fellow.net.controller.AuthController;
import com.daltanix.fellow.net.controller.SummariesController;
import com.daltanix.fellow.util.ActivityJumper;
import com.daltanix.fellow.util.SessionUtils;
import com.daltanix.fellow.view.GridViewForScrollView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends Fragment{
    @BindView(R.id.role_name)
    TextView roleName;
    @BindView(R.id.first_info)
    TextView firstInfo;
    @BindView(R.id.second_info)
    TextView secondInfo;
    @BindView(R.id.third_info)
    TextView thirdInfo;
    @BindView(R.id.forth_info)
    TextView forthInfo;
    @BindView(R.id.switch_role)
    TextView switchRole;
    @BindView(R.id.income_role)
    TextView incomeRole;
    @BindView(R.id.report_today)
    GridViewForScrollView reportToday;
    @BindView(R.id.report_this_month)
    GridViewForScrollView reportThisMonth;
    @BindView(R.id.income_this_month)
    GridViewForScrollView incomeThisMonth;
    @BindView(R.id.add_partner_membership)
    TextView addPartner;
    @BindView(R.id.check_partner_income)
    TextView checkPartnerIncome;

    /**
     * Each adapter feeds exactly one grid: commonAdapter the today grid, monthAdapter the month
     * grid and incomeCommonAdapter the income grid. All three are replaced on every showUI call.
     */
    private CommonAdapter<HomeReportItemData> commonAdapter;
    private CommonAdapter<HomeReportItemData> incomeCommonAdapter;
    private CommonAdapter<HomeReportItemData> monthAdapter;

    /**
     * These hold the rows last handed to each adapter. Each load replaces the list object instead
     * of editing it in place.
     */
    private List<HomeReportItemData> homeReportItemDataList = new ArrayList<>();
    private List<HomeReportItemData> incomeList = new ArrayList<>();
    private List<HomeReportItemData> monthSummaryList = new ArrayList<>();

    /**
     * Null until the intro request answers. showIntroUi and the show* methods dereference it, so
     * they are only reached from that callback.
     */
    private FellowShipIntro fellowShipIntro;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_page_fragment, container, false);
        // Binding must come before showUI, because the request callbacks write into the bound
        // TextViews and grids.
        ButterKnife.bind(this, view);

        showUI();
        return view;
    }

    private void showUI() {
        // The intro request is asynchronous: the callback stores the response first and then
        // renders, since showIntroUi and its helpers read the field.
        AuthController.requestFellowshipIntro(new Consumer<FellowShipIntro>() {
            @Override
            public void accept(FellowShipIntro fellowShipIntro) throws Exception {
                HomePageFragment.this.fellowShipIntro = fellowShipIntro;
                showIntroUi();
            }
        });
        // The summary callbacks started from showIntroUi call setDataList on these adapters. All
        // three share the same item layout and binding logic.
        commonAdapter = getCommonAdapter();

        incomeCommonAdapter = getCommonAdapter();

        monthAdapter = getCommonAdapter();

    }

    @OnClick(R.id.message_center)
    public void clickMessageCenter() {
        // Opens the message center screen from the hosting activity.
        new ActivityJumper(getActivity()).to(MessageCenterActivity.class).jump();
    }

    @OnClick(R.id.check_partner_income)
    public void checkPartnerIncome() {
        checkPartnerList();
    }

    @OnClick(R.id.switch_role)
    public void setSwitchRole() {
        // Passes the grant from the current membership profile to the role picker. On a switch,
        // showUI reruns so the intro, adapters and all grids are refreshed for the new role.
        SessionUtils.showRoles(getActivity(), SessionUtils.getMembershipProfileDTO().getGrant(), new SessionUtils.SwitchRole() {
            @Override
            public void switchRoleEvent() {
                showUI();
            }

            // Nothing happens when there is only one role to choose.
            @Override
            public void singleRoleEvent() {

            }
        },true);
    }

    private CommonAdapter<HomeReportItemData> getCommonAdapter() {
        return new CommonAdapter<HomeReportItemData>(getActivity(), R.layout.layout_home_grid_item) {
            @Override
            public void convert(ViewHolder holder, HomeReportItemData homeReportItemData, int position) {
                // The title and value views are looked up from the holder's convert view each time
                // a cell is bound.
                TextView title = holder.getConvertView().findViewById(R.id.title);
                TextView value = holder.getConvertView().findViewById(R.id.value);

                title.setText(homeReportItemData.getTitle());
                // isFloat chooses the format. Money rows print the BigDecimal as is, so 12.50
                // shows "12.50". Count rows go through intValue, which drops any fraction, so 6
                // shows "6" and 6.9 would also show "6".
                if (homeReportItemData.isFloat()) {
                    value.setText(String.valueOf(homeReportItemData.getValue()));
                } else {
                    value.setText(String.valueOf(homeReportItemData.getValue().intValue()));
                }
            }
        };
    }

    private void showIntroUi() {
        // The branch is chosen by the session's role type, not by any field of the intro response.
        String roleType = SessionUtils.getRoleType();
        // Set for every role, but the last branch overwrites it with the role alias.
        roleName.setText(getString(R.string.current_role_name_x, fellowShipIntro.getRoleName()));
        if ("SEED_PARTNER".equals(roleType)) {
            addPartner.setText(getString(R.string.add_membership_card));
            showSeedPartner();
            incomeRole.setText(getString(R.string.current_partner));
            checkPartnerIncome.setVisibility(View.VISIBLE);
        } else if ("FELLOW".equals(roleType)) {
            // The FELLOW branch leaves addPartner and incomeRole with whatever text they already
            // had, and no income rows are loaded for it.
            showFellow();
            checkPartnerIncome.setVisibility(View.GONE);
        } else {
            checkPartnerIncome.setVisibility(View.GONE);
            addPartner.setText(getString(R.string.add_partner));
            roleName.setText(getString(R.string.current_role_name_x, fellowShipIntro.getRoleAlias()));
            showServiceCenter();
            incomeRole.setText(getString(R.string.current_service_center));
        }
    }

    @OnClick(R.id.add_partner_membership)
    public void setAddPartner() {
        // The role is read at click time, so the target screen follows the most recent role
        // switch.
        if ("SEED_PARTNER".equals(SessionUtils.getRoleType())) {
            new ActivityJumper(getActivity()).to(AddMembershipCardActivity.class).jump();
        } else {
            new ActivityJumper(getActivity()).to(AddPartnerActivity.class).jump();
        }
    }

    private void checkPartnerList() {
        new ActivityJumper(getActivity()).to(RelatePartnerMonthSummaryActivity.class).jump();
    }

    private void showSeedPartner() {
        // A seed partner sees their own name and phone, with the service center observer's name
        // and phone in the two contact lines.
        firstInfo.setText(getString(R.string.fellow_name_x, fellowShipIntro.getName()));
        secondInfo.setText(getString(R.string.fellow_phone_number_x, fellowShipIntro.getPhoneNumber()));
        thirdInfo.setText(getString(R.string.income_contact_name_x, fellowShipIntro.getServiceCenterObserverName()));
        forthInfo.setText(getString(R.string.income_contact_phone_number_x, fellowShipIntro.getServiceCenterObserverPhoneNumber()));
        syncSeedPartnerSummary();
    }

    private void syncSeedPartnerSummary() {
        // The monthly response fills two grids at once: the month summary and the income rows. The
        // daily request runs independently, and either one may answer first because each writes to
        // its own grid and adapter.
        SummariesController.requestZoneLeaderMonthReport(new Consumer<SummariesReportData>() {
            @Override
            public void accept(SummariesReportData summariesReportData) throws Exception {
                loadMonthSummaryData(reportThisMonth, summariesReportData);
                loadIncomeData(incomeThisMonth, summariesReportData);
            }
        });
        SummariesController.requestZoneLeaderDailyReport(new Consumer<SummariesReportData>() {
            @Override
            public void accept(SummariesReportData summariesReportData) throws Exception {
                loadSummaryData(reportToday, summariesReportData);
            }
        });
    }

    private void showFellow() {
        firstInfo.setText(getString(R.string.fellow_name_x, fellowShipIntro.getName()));
        secondInfo.setText(getString(R.string.fellow_phone_number_x, fellowShipIntro.getPhoneNumber()));
        // A fellow's contact lines come from the intro's contact name and phone instead of the
        // observer fields.
        thirdInfo.setText(getString(R.string.income_contact_name_x, fellowShipIntro.getContactName()));
        forthInfo.setText(getString(R.string.income_contact_phone_number_x, fellowShipIntro.getContactPhoneNumber()));
        syncFellowSummary();
    }

    /**
     * A fellow gets no income request, so the income grid keeps whatever it showed before.
     */
    private void syncFellowSummary() {
        // 请求本月汇总
        SummariesController.requestFellowMonthReport(new Consumer<SummariesReportData>() {
            @Override
            public void accept(SummariesReportData summariesReportData) throws Exception {
                loadMonthSummaryData(reportThisMonth, summariesReportData);
            }
        });
        // 请求今日汇总
        SummariesController.requestFellowDailyReport(new Consumer<SummariesReportData>() {
            @Override
            public void accept(SummariesReportData summariesReportData) throws Exception {
                loadSummaryData(reportToday, summariesReportData);
            }
        });
    }

    private void showServiceCenter() {
        // A service center shows the admin's name and phone, the team name and the expiry date.
        firstInfo.setText(getString(R.string.admin_name_x, fellowShipIntro.getName()));
        secondInfo.setText(getString(R.string.admin_phone_number_x, fellowShipIntro.getPhoneNumber()));
        thirdInfo.setText(getString(R.string.service_center_x, fellowShipIntro.getTeamName()));
        forthInfo.setText(getString(R.string.expiry_date_x, fellowShipIntro.getExpiryDate()));
        syncServiceCenterSummary();
    }

    /**
     * This branch mirrors the seed-partner branch: the monthly response feeds both the month and
     * income grids, and the daily response feeds the today grid.
     */
    private void syncServiceCenterSummary() {
        // 请求本月汇总
        SummariesController.requestServiceCenterMonthReport(new Consumer<SummariesReportData>() {
            @Override
            public void accept(SummariesReportData summariesReportData) throws Exception {
                loadMonthSummaryData(reportThisMonth, summariesReportData);
                loadIncomeData(incomeThisMonth, summariesReportData);
            }
        });
        // 请求今日汇总
        SummariesController.requestServiceCenterDailyReport(new Consumer<SummariesReportData>() {
            @Override
            public void accept(SummariesReportData summariesReportData) throws Exception {
                loadSummaryData(reportToday, summariesReportData);
            }
        });
    }

    private void loadSummaryData(GridViewForScrollView gridViewForScrollView, SummariesReportData summariesReportData) {
        // The result is stored in the field and also handed to the adapter. Calling setAdapter
        // again makes the grid redraw from the new list.
        homeReportItemDataList = getHomeReportItemDataList(summariesReportData);
        commonAdapter.setDataList(homeReportItemDataList);
        gridViewForScrollView.setAdapter(commonAdapter);
    }

    private void loadMonthSummaryData(GridViewForScrollView gridViewForScrollView, SummariesReportData summariesReportData) {
        monthSummaryList = getHomeReportItemDataList(summariesReportData);
        monthAdapter.setDataList(monthSummaryList);
        gridViewForScrollView.setAdapter(monthAdapter);
    }

    private void loadIncomeData(GridViewForScrollView gridViewForScrollView, SummariesReportData summariesReportData) {
        // This is the same flow as the other two loaders, plus an explicit notifyDataSetChanged
        // after the adapter is attached.
        incomeList = getIncomeItemDataList(summariesReportData);
        incomeCommonAdapter.setDataList(incomeList);
        gridViewForScrollView.setAdapter(incomeCommonAdapter);
        incomeCommonAdapter.notifyDataSetChanged();
    }


    private List<HomeReportItemData> getHomeReportItemDataList(SummariesReportData summariesReportData) {
        // The new-member count is members minus settled members; for example, 10 members with 4
        // settled gives 6. The row order here sets the cell order in the grid.
        HomeReportItemData customerCount = new HomeReportItemData(getString(R.string.title_new_member),
                BigDecimal.valueOf(summariesReportData.getMemberCount() - summariesReportData.getSettledMemberCount()), false);
        HomeReportItemData tradeCount = new HomeReportItemData(getString(R.string.title_new_trade),
                BigDecimal.valueOf(summariesReportData.getTradeCount()), false);
        HomeReportItemData tradeAmount = new HomeReportItemData(getString(R.string.title_new_amount),
                summariesReportData.getTradeAmount(), true);
        return Lists.newArrayList(customerCount, tradeCount, tradeAmount);
    }

    private List<HomeReportItemData> getIncomeItemDataList(SummariesReportData summariesReportData) {
        // All three income rows are money values with isFloat true: estimated base income,
        // platform award and net income, in that grid order.
        HomeReportItemData baseIncome = new HomeReportItemData(getString(R.string.title_base_income),
                summariesReportData.getEstimatedIncomes(), true);
        HomeReportItemData platformIncome = new HomeReportItemData(getString(R.string.title_platform_income),
                summariesReportData.getPlatformAward(), true);
        HomeReportItemData netIncome = new HomeReportItemData(getString(R.string.all_income),
                summariesReportData.getNetIncomes(), true);
        return Lists.newArrayList(
                baseIncome, platformIncome, netIncome);
    }
}
