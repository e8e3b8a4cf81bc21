/*
 * Shows purchasable packages as an accordion list and returns the chosen package to the calling
 * activity as its result. Each group takes two adapter positions: the even one (2g) is a clickable
 * header and the odd one (2g+1) is the group's body, which is either a container filled with
 * package rows or an empty placeholder when collapsed. Two flag lists indexed by adapter position
 * hold the expand state and the state last animated, and getItemViewType, onBindViewHolder and
 * toggleMenu all read them. Groups must be added through addGroup so the flag lists grow in step
 * with packageGroups. A purchase click maps the row back to its group and item and finishes the
 * activity.
 */
package com.elvalio.itelmobiledialer.profile.ShareCredit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.maxcall.application.R;
import com.elvalio.itelmobiledialer.config.BrandConfig;
import com.elvalio.itelmobiledialer.profile.model.CreditAmount;
import com.elvalio.itelmobiledialer.profile.model.PackageGroup;
import com.elvalio.itelmobiledialer.profile.model.PackageItem;
import com.elvalio.itelmobiledialer.service.DialerService;

import java.util.ArrayList;

import app.logging.DebugLog;

/**
 * Adapter over the header/body pairs, using four view types: 1 collapsed body, 2 expanded body, 3
 * header, 4 the single placeholder shown when no group exists.
 */
public final class PackageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Color resources for header titles; bindMenu picks one by group index modulo 4.
     */
    private ArrayList<Integer> colorIds;
    /**
     * Expand state per adapter position, two entries per group: the even (header) entry stays true
     * and the odd (body) entry is true only while that group is open.
     */
    private ArrayList<Boolean> expandedFlags;
    /**
     * Expand state last animated per position; startItemAnimation compares it with expandedFlags
     * to decide whether to slide a row in.
     */
    private ArrayList<Boolean> animatedFlags;
    private Context context;
    private ShareCreditPackageSelectionActivity activity;
    ArrayList<PackageGroup> packageGroups;

    /**
     * Counter for unique view ids given to package rows across all binds, so a click can find its
     * row among the container's children by id.
     */
    int nextViewId =10000;
    public PackageListAdapter(Context context, ShareCreditPackageSelectionActivity activity) {
        this.context = context;
        expandedFlags = new ArrayList<>();
        animatedFlags = new ArrayList<>();
        initColorIds();
        packageGroups = new ArrayList<>();
        this.activity = activity;
        initFlags();
    }

    /**
     * Appends a group together with its two flag pairs (header true, body false), so the new group
     * starts collapsed and its body has nothing pending to animate.
     */
    public final void addGroup(PackageGroup packageGroup) {
        DebugLog.log(packageGroup.getGroupId());
        packageGroups.add(packageGroup);
        expandedFlags.add(true);
        expandedFlags.add(false);
        animatedFlags.add(true);
        animatedFlags.add(false);
    }

    public final PackageGroup getGroup(int groupPosition) {
        return packageGroups.get(groupPosition);
    }


    private void initColorIds() {
        colorIds = new ArrayList<>();
        colorIds.add(R.color.airtelCyan);
        colorIds.add(R.color.airtelGreenTwo);
        colorIds.add(R.color.airtelOrange);
        colorIds.add(R.color.airtelPink);
        colorIds.add(R.color.airtelRedPackage);
    }


    private void initFlags() {
        for (int i = 0; i < packageGroups.size(); i++) {
            expandedFlags.add(true);
            expandedFlags.add(false);

            animatedFlags.add(true);
            animatedFlags.add(false);
        }
    }

    /**
     * Puts the chosen item's title, price, id, type and group name as extras on the activity's own
     * launch intent, then finishes with RESULT_OK so the caller receives them.
     */
    private void finishWithPackage(int groupPosition, int packagePosition) {
        DebugLog.log(" Finishing Package Selection Activity for Menu: " + groupPosition + "Item: " + packagePosition);
        Intent intent = activity.getIntent();
        intent.putExtra("isGlobalCallingCredit", false);
        intent.putExtra("packageName", packageGroups.get(groupPosition).getItems().get(packagePosition).getTitle());
        intent.putExtra("packageValue", packageGroups.get(groupPosition).getItems().get(packagePosition).getPrice());
        intent.putExtra("packageID", packageGroups.get(groupPosition).getItems().get(packagePosition).getPackageId());
        intent.putExtra("packageType", packageGroups.get(groupPosition).getItems().get(packagePosition).getPackType());
        intent.putExtra("groupName", packageGroups.get(groupPosition).getItems().get(packagePosition).getGroupName());

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // View types come from getItemViewType; any type other than 1, 3 or 4 (that is, 2) gets
        // the container used for an expanded group.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_empty_item, parent, false);
            viewHolder = new EmptyViewHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.available_packages_menu_item, parent, false);
            viewHolder = new MenuViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_empty_description, parent, false);
            viewHolder = new EmptyDescriptionViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.linear_layout_container, parent, false);
            viewHolder = new PackageGroupViewHolder(view, context);
        }

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no groups the only row is the type 4 placeholder, which needs no binding and is
        // never animated.
        if (packageGroups.size() == 0) return;

        // Even positions are headers; odd positions are bound only when expanded, since a
        // collapsed body is just the empty placeholder holder.
        if (position % 2 == 0) {
            (( MenuViewHolder)holder).bindMenu(position);
        } else {
            if (expandedFlags.get(position)) {
                (( PackageGroupViewHolder)holder).bindGroup(position);
            }
        }

        startItemAnimation(holder.itemView, position);
    }

    @Override
    public final int getItemCount() {
        // One row is reported when there are no groups so the empty-description placeholder can
        // show; otherwise each group contributes a header and a body, e.g. 3 groups give 6 rows.
        if (this.packageGroups.size() == 0) {
            return 1;
        }
        return this.packageGroups.size() * 2;
    }

    /**
     * Header entries are true in both lists and so never animate. A body animates once per change:
     * opening group 0 sets expandedFlags[1] true while animatedFlags[1] is still false, so it
     * slides in and the flags are synced; collapsing later animates the placeholder once the same
     * way.
     */
    private void startItemAnimation(View itemView, int position) {
        if (animatedFlags.get(position) != expandedFlags.get(position)) {
            itemView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));

            animatedFlags.set(position, expandedFlags.get(position));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType;

        if (this.packageGroups.size() == 0) {
            viewType = 4;
        } else {
            if (position % 2 == 0) {
                viewType = 3;
            } else {
                if (expandedFlags.get(position))
                    viewType = 2;
                else viewType = 1;
            }
        }

        return viewType;
    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public final class EmptyDescriptionViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyDescriptionView;

        public EmptyDescriptionViewHolder(View view) {
            super(view);
            emptyDescriptionView = view.findViewById(R.id.empty_description);
        }
    }

    public final class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RelativeLayout titleLayout;
        private View dottedLine;
        private ImageView expandIcon;
        private boolean expanded = false;

        public MenuViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.textview_title);

            expandIcon = view.findViewById(R.id.imageViewExpand);
            titleLayout = view.findViewById(R.id.relative_layout_title);
            titleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DebugLog.log(" Position Clicked: " + MenuViewHolder.this.getAdapterPosition());
                    toggleMenu(MenuViewHolder.this.getAdapterPosition());
                }
            });

            dottedLine = view.findViewById(R.id.view_dotted_line);

        }

        /**
         * Collapses the group if it is open; otherwise closes every other body (odd indices) so
         * only one group is open, opens this one, and fills the built-in "-1111" group the first
         * time it is opened. No notify call is made here; the activity is told the header position
         * afterwards.
         */
        private void toggleMenu(int position) {
            DebugLog.log("menu Position Clicked: " + position);
            int groupPosition = position / 2;
            // The body row directly follows its header, so the header's adapter position plus one
            // indexes the body's flag, e.g. header 4 gives body 5 of group 2.
            int childPosition = this.getAdapterPosition() + 1;
            if (expandedFlags.get(childPosition)) {
                DebugLog.log("menu minimizing");
                expanded = false;
                expandIcon.setImageResource(R.drawable.plus_up);
                expandedFlags.set(childPosition, false);
            } else {
                DebugLog.log("menu expanding");
                expanded = true;
                expandIcon.setImageResource(R.drawable.minimize_icon);
                for (int i = 0; i < expandedFlags.size(); i++) {
                    if (i == childPosition) continue;
                    if (i % 2 == 1) expandedFlags.set(i, false);

                }
                expandedFlags.set(childPosition, true);
                if (!packageGroups.get(groupPosition).isLoaded()) {
                    if (packageGroups.get(groupPosition).getGroupId().equalsIgnoreCase("-1111"))
                        populateDefaultPackages(groupPosition);
                }
            }
            activity.updatePackageCount(getAdapterPosition());
        }

        /**
         * Group index is position / 2; title color index is (position / 2) % 4, so group 5 uses
         * index 1 and group 4 wraps back to index 0.
         */
        public final void bindMenu(int position) {
            titleView.setText(packageGroups.get(position / 2).getTitle());
            titleView.setTextColor(context.getResources().getColor(colorIds.get((position / 2) % 4)));
            // The body flag decides the header look: open shows the minimize icon and hides the
            // dotted divider, closed shows the plus icon and the divider.
            if (expandedFlags.get(position + 1)) {
                dottedLine.setVisibility(View.GONE);
                expandIcon.setImageResource(R.drawable.minimize_icon);
            } else {
                dottedLine.setVisibility(View.VISIBLE);
                expandIcon.setImageResource(R.drawable.plus_up);
            }
        }
    }

    /**
     * Fills a group with fixed price points chosen by the configured brand, using the loop index
     * as each item's package id and "-1111" as its group id. For brands not listed both arrays
     * stay empty, no item is added and the group is never marked loaded, so it is tried again on
     * the next expand.
     */
    private void populateDefaultPackages(int groupPosition) {
        String[] packageNames = {};
        String[] packageValues = {};

        if (BrandConfig.brand == DialerService.DialerBrand.AIRTELTALK) {
            packageNames = new String[]{"US $ 4.99", "US $ 9.99", "US $ 19.99", "US $ 100"};
            packageValues = new String[]{"4.99", "9.99", "19.99", "100"};
        } else if (BrandConfig.brand == DialerService.DialerBrand.SAIF2GLOBAL || BrandConfig.brand == DialerService.DialerBrand.PIDIPOMPI || BrandConfig.brand == DialerService.DialerBrand.TIKTALK) {
            packageNames = new String[]{"US $ 4.99", "US $ 9.99", "US $ 19.99"};
            packageValues = new String[]{"4.99", "9.99", "19.99"};
        }


        for (int i = 0; i < packageValues.length; i++) {
            packageGroups.get(groupPosition).addItem(new PackageItem(String.valueOf(i), packageNames[i], "", packageValues[i], "", "", "", "", "", "", activity.getString(R.string.lifetime_validity), "", "-1111", "Global Calling Credits","$"));
            packageGroups.get(groupPosition).markLoaded();
        }
    }

    /**
     * Adds one item per credit amount to the first group, titled "US $ " plus the amount, e.g.
     * amount "9.99" gives title "US $ 9.99" and price "9.99". A group must already exist at index
     * 0; an empty list adds nothing and leaves the title and loaded state unchanged.
     */
    public final void addCreditAmounts(ArrayList<CreditAmount> creditAmounts) {
        String[] packageNames = {};
        String[] packageValues = {};

        if (BrandConfig.brand == DialerService.DialerBrand.AIRTELTALK) {
            packageNames = new String[]{"US $ 4.99", "US $ 9.99", "US $ 19.99", "US $ 100"};
            packageValues = new String[]{"4.99", "9.99", "19.99", "100"};
        } else if (BrandConfig.brand == DialerService.DialerBrand.SAIF2GLOBAL || BrandConfig.brand == DialerService.DialerBrand.PIDIPOMPI || BrandConfig.brand == DialerService.DialerBrand.TIKTALK) {
            packageNames = new String[]{"US $ 4.99", "US $ 9.99", "US $ 19.99"};
            packageValues = new String[]{"4.99", "9.99", "19.99"};
        }

        // Every added item gets package id "0" and group id "-1111", and the title and loaded mark
        // are set again on each pass of the loop.
        for (int i = 0; i < creditAmounts.size(); i++) {
            packageGroups.get(0).addItem(new PackageItem("0", "US $ " + creditAmounts.get(i).getAmount(), "", creditAmounts.get(i).getAmount(), "", "", "", "", "", "", context.getString(R.string.lftme_validity), "", "-1111", "Global Calling Credits","$"));
            packageGroups.get(0).setTitle("Global Calling Credits");
            packageGroups.get(0).markLoaded();
        }
    }

    /**
     * Holds the body container of an expanded group and rebuilds its rows on each bind: package
     * rows first, then an optional footer, or a single "not found" view when the group has no
     * items.
     */
    public final class PackageGroupViewHolder extends RecyclerView.ViewHolder {
        Context context;
        private ViewGroup container;

        public PackageGroupViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            container = (ViewGroup)view;
        }

        /**
         * Inflates one package row, gives it the next id from nextViewId and appends it to the
         * container, then sets its validity text and purchase click handling.
         */
        private void addPackageView(PackageItem packageItem) {
            View packageView = LayoutInflater.from(context).inflate(R.layout.available_packages_package_item, container, false);
            packageView.setId(nextViewId++);
            TextView titleView = packageView.findViewById(R.id.textview_title);
            TextView subTitleView = packageView.findViewById(R.id.textview_subtitle);
            TextView validForView = packageView.findViewById(R.id.textview_valid_for);
            ImageView logoView = packageView.findViewById(R.id.imageView);

            Button purchaseButton = packageView.findViewById(R.id.buttonPurchaseItem);
            container.addView(packageView);
            // Precedence: group "-1111" shows the item's own validity text, then type "4" shows
            // lifetime, then "Valid for N days", else blank.
            if(packageItem.getGroupId().equalsIgnoreCase("-1111")){
                validForView.setText(packageItem.getValidityText());
            }else if (packageItem.getPackType().trim().equalsIgnoreCase("4")) {
                validForView.setText(context.getString(R.string.lftme_validity));
            } else {
                if (packageItem.getValidityDays() != null && packageItem.getValidityDays().length() != 0) {
                    validForView.setText("Valid for " + packageItem.getValidityDays() + " days");
                } else {
                    validForView.setText("");
                }
            }
            purchaseButton.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      // The clicked row's position among its siblings is
                                                      // the item index, because bindGroup adds package
                                                      // rows first and in item order, before any footer.
                                                      // The group index is this holder's adapter position
                                                      // divided by two.
                                                      ViewGroup parent = (ViewGroup)packageView.getParent();
                                                     DebugLog.log("Parent Size: " + parent.getChildCount());
                                                     int index = -1;
                                                     for(int i=0;i<parent.getChildCount();i++){
                                                         DebugLog.log("Item: " + parent.getChildAt(i).getId());
                                                         if(parent.getChildAt(i).getId() == packageView.getId()) {
                                                             index = i;
                                                            break;
                                                        }
                                                     }

                                                      finishWithPackage(PackageGroupViewHolder.this.getAdapterPosition() / 2, index);
                                                  }

                                              }
            );

            // Subtitle and logo are always hidden; the subtitle text is still set.
            subTitleView.setVisibility(View.GONE);
            logoView.setVisibility(View.GONE);
            titleView.setText(packageItem.getTitle());
            subTitleView.setText(packageItem.getSubtitle());

            // The currency is prefixed when present, e.g. "$" and "4.99" show "$4.99"; otherwise
            // only the price is shown.
            if (TextUtils.isEmpty(packageItem.getCurrency())) {
                purchaseButton.setText(packageItem.getPrice());
            } else {
                purchaseButton.setText(packageItem.getCurrency() + packageItem.getPrice());
            }
        }

        /**
         * Appends the footer after the package rows; the icon is loaded asynchronously with Glide
         * and set on the ImageView once the bitmap is ready, and the subtitle is replaced only
         * when footer text exists.
         */
        private void addFooter(int groupPosition) {

            DebugLog.log("Adding footer");
            View footerView = LayoutInflater.from(context).inflate(R.layout.package_group_footer, container, false);
            TextView subTitleView = footerView.findViewById(R.id.textview_subtitle);
            ImageView iconView = footerView.findViewById(R.id.imageView);
            container.addView(footerView);

            if (packageGroups.get(groupPosition).getImageUrl() != null && packageGroups.get(groupPosition).getImageUrl().length() != 0) {
                Glide.with(context).load(packageGroups.get(groupPosition).getImageUrl()).asBitmap().into(new SimpleTarget() {
                    private void setBitmap(Bitmap bitmap) {
                        iconView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onResourceReady(Object resource, GlideAnimation animation) {
                        setBitmap((Bitmap) resource);
                    }
                });

            }
            if (packageGroups.get(groupPosition).getFooterText() != null && packageGroups.get(groupPosition).getFooterText().length() != 0) {
                subTitleView.setText(packageGroups.get(groupPosition).getFooterText());
            }
        }


        private void addEmptyView() {
            DebugLog.log("Adding No Item Found Layout");
            View emptyView = LayoutInflater.from(context).inflate(R.layout.item_not_found, container, false);
            container.addView(emptyView);
        }

        /**
         * Rebuilds the container from scratch because a recycled holder may still hold another
         * group's rows.
         */
        public final void bindGroup(int position) {
            for(int i=0;i<container.getChildCount();i++)
            {
                View child = container.getChildAt(i);
                container.removeView(child);
            }
            // Clears whatever the index loop above left behind, since removing while counting up
            // skips the following child; after this the container is empty.
            container.removeAllViews();
            int group = position / 2;
            DebugLog.log("Position: "+position + "GroupPosition: " + group + "ChilidViewCount: " + container.getChildCount());
            if (packageGroups.get(group).getPackageCount() == 0) {
                addEmptyView();
            } else {
                // After the clear the child count is 0, and the item count is non-zero on this
                // branch, so every item is added each bind.
                if (container.getChildCount() == 0 && container.getChildCount() != packageGroups.get(group).getPackageCount()) {
                    for (int i = 0; i < packageGroups.get(group).getPackageCount(); i++) {
                        addPackageView(packageGroups.get(group).getItems().get(i));
                    }
                }
                DebugLog.log(packageGroups.get(group).getImageUrl() + "  " + packageGroups.get(group).getFooterText());
                // A footer is added if either an image URL or footer text is non-empty.
                if ((packageGroups.get(group).getImageUrl() != null && packageGroups.get(group).getImageUrl().length() != 0) ||
                        (packageGroups.get(group).getFooterText() != null && packageGroups.get(group).getFooterText().length() != 0)) {
                    addFooter(group);
                }
            }
        }
    }

    public final int getGroupCount() {
        return packageGroups.size();
    }
}
