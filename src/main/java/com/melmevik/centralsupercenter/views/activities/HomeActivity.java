/*
 * Main screen after login. It has a navigation drawer whose expandable list NavigationPresenter
 * fills, and one fragment container whose content the drawer picks. A child tap only records the
 * choice in selectedMenuIndex, plus the sub-category for category groups, and closes the drawer.
 * The onDrawerClosed listener then maps that index to a fragment and tag and passes them to
 * showFragment, which skips the swap when a fragment with the same tag is already shown. Pull to
 * refresh reloads the menu. Back closes the drawer, pops the back stack, returns to Explore and
 * finally exits.
 */
package com.melmevik.centralsupercenter.views.activities;

import android.app.Fragment;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Category;
import com.melmevik.centralsupercenter.models.pojos.SubCategory;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.adapters.SideMenuListAdapter;
import com.melmevik.centralsupercenter.views.fragments.BaseFragment;
import com.melmevik.centralsupercenter.views.fragments.ExploreFragment;
import com.melmevik.centralsupercenter.views.fragments.MarketPlaceFragment;
import com.melmevik.centralsupercenter.views.fragments.MyAccountFragment;
import com.melmevik.centralsupercenter.views.fragments.MyListFragment;
import com.melmevik.centralsupercenter.views.fragments.NewProductsFragment;
import com.melmevik.centralsupercenter.views.fragments.NotificationFragment;
import com.melmevik.centralsupercenter.views.fragments.OnSaleFragment;
import com.melmevik.centralsupercenter.views.fragments.ProductsFragment;

import java.util.List;

import app.presenter.BasePresenter;
import app.presenter.NavigationPresenter;

import app.view.NavigationView;

public class HomeActivity extends BaseActivity implements NavigationView {
    /**
     * Id of the last sub-category picked from a category group, reused as that screen's fragment
     * tag.
     */
    public int selectedSubCategoryId;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * Screen to show on the next drawer close: 0 to 5 are the fixed entries of group 0, and 6
     * means a sub-category. It starts at 2, the Explore screen shown at launch.
     */
    public int selectedMenuIndex = 2;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private NavigationPresenter presenter;
    private SideMenuListAdapter sideMenuAdapter;
    /**
     * Starts as an empty SubCategory and is replaced on each tap on a category child.
     */
    private SubCategory selectedSubCategory = new SubCategory();

    private void setupListeners() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe-to-refresh reloads the side menu, passing false where the first load in
                // setupView passes true.
                presenter.loadNavigation(false);
            }
        });

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group taps, so touch never collapses or expands a group;
                // showCategories expands groups 0 and 2 itself.
                return true;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group 0 holds the fixed entries, so the child position becomes the menu index
                // directly; child 3, for example, selects OnSale. Children of any other group are
                // sub-categories and select 6, the default branch of the switch below.
                if (groupPosition == 0) {
                    selectedMenuIndex = childPosition;
                } else {
                    selectedMenuIndex = 6;
                    selectedSubCategory = (SubCategory) sideMenuAdapter.getChild(groupPosition, childPosition);
                    selectedSubCategoryId = selectedSubCategory.getSubCategoryId();
                }
                // Closing the drawer fires onDrawerClosed, which builds and shows the selected
                // screen.
                closeDrawer();
                return true;
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            // The selected screen is shown once the drawer has closed
            @Override
            public void onDrawerClosed(View drawerView) {
                BaseFragment fragment = null;
                String tag = null;
                // Every drawer close runs this switch, including a swipe shut without a tap.
                // showFragment then skips the swap when the tag matches the shown fragment, but a
                // shown fragment without a tag, such as the NotificationFragment from setupView,
                // is always replaced.
                switch (selectedMenuIndex) {
                    case 0:
                        fragment = new MyListFragment();
                        tag = "MyListFragment";
                        break;
                    case 1:
                        fragment = new MyAccountFragment();
                        tag = "MyAccount";
                        break;
                    case 2:
                        fragment = new ExploreFragment();
                        tag = "Explore";
                        break;
                    case 3:
                        fragment = new OnSaleFragment();
                        tag = "OnSale";
                        break;
                    case 4:
                        fragment = new NewProductsFragment();
                        tag = "NewProducts";
                        break;
                    case 5:
                        fragment = new MarketPlaceFragment();
                        tag = "MarketPlaces";
                        break;
                    default:
                        fragment = ProductsFragment.newInstance(selectedSubCategory.getName(), selectedSubCategory.getSubCategoryId(), true);
                        // The numeric id is the tag, so choosing the same sub-category again keeps
                        // the list already shown; id 42, for example, gives tag "42".
                        tag = String.valueOf(selectedSubCategoryId);
                        break;
                }
                showFragment(fragment, tag);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Stops the user opening the drawer by swipe; openDrawer from code can still open it.
     */
    public void lockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Replaces without animation when the container is empty. Otherwise it replaces only when the
     * shown fragment has no tag or a tag that differs, ignoring case, from the new one. Nothing
     * goes on the back stack.
     */
    public void showFragment(Fragment fragment, String tag) {
        // findFragmentById sees only executed transactions, and commit() runs later, so a replace
        // that is still pending is not visible here. When the shown fragment has a tag,
        // equalsIgnoreCase is called on the new tag, so that tag must then be non-null.
        if (getFragmentManager().findFragmentById(R.id.flFragmentContainer) == null) {
            CommonUtils.replaceFragment(getFragmentManager(), 0, 0, 0, 0, fragment, tag, R.id.flFragmentContainer);
        } else if (getFragmentManager().findFragmentById(R.id.flFragmentContainer).getTag() == null
                || !tag.equalsIgnoreCase(getFragmentManager().findFragmentById(R.id.flFragmentContainer).getTag())) {
            // fade_in plays as the new fragment enters, and fade_out is given as the pop-exit
            // animation.
            CommonUtils.replaceFragment(getFragmentManager(), R.animator.fade_in, 0, 0, R.animator.fade_out, fragment, tag, R.id.flFragmentContainer);
        }
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void unlockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void showRefreshing() {
        if (swipeRefreshLayout != null) {
            // Posting runs setRefreshing later on the view's message queue, after pending layout;
            // the null check is repeated because the view may be cleared in between.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }
            });
        }
    }

    @Override
    public void hideRefreshing() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread. The spinner is turned off 50 ms later, and only
        // if it is still refreshing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 50L);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (getFragmentManager() != null && 0 < getFragmentManager().getBackStackEntryCount()) {
            getFragmentManager().popBackStackImmediate();
        } else {
            // Resetting the index to 2 keeps the next drawer close on Explore instead of switching
            // back to the old screen.
            if (selectedMenuIndex != 2) {
                showFragment(new ExploreFragment(), "Explore");
                selectedMenuIndex = 2;
            } else
                finish();
        }
    }

    @Override
    public void showCategories(List<Category> categories) {
        sideMenuAdapter.setCategories(categories);
        // Groups 0 and 2 are expanded in code, since taps on group headers are consumed.
        expandableListView.expandGroup(0);
        expandableListView.expandGroup(2);
    }

    @Override
    public void setupView() {
        // The adapter exists before loadNavigation is called, so showCategories, which fills it,
        // does not find it null.
        sideMenuAdapter = new SideMenuListAdapter(this);
        expandableListView.setAdapter(sideMenuAdapter);

        this.presenter = new NavigationPresenter();
        this.presenter.attachView(this);
        this.presenter.loadNavigation(true);

        BaseFragment fragment = null;
        String tag = null;
        // The notificationType extra comes from order notifications. NotificationFragment gets no
        // tag, so the first drawer close replaces it.
        if (getIntent().hasExtra("notificationType")) {
            fragment = new NotificationFragment();
        } else {
            fragment = new ExploreFragment();
            tag = "Explore";
        }

        showFragment(fragment, tag);
        setupListeners();
    }
}
