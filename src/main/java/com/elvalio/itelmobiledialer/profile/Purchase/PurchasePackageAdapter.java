/*
 * Shows purchasable package groups in a RecyclerView as an accordion. Each group takes two adapter
 * rows: an even header row, and an odd row that holds the group's packages, or an empty spacer
 * while collapsed. Callers add groups with addMenu. Items arrive later through loadPackages or
 * loadCreditPackages, or through the callback's requestPackages when a header is first expanded.
 * expandedStates and animatedStates are indexed by adapter position and drive view types, binding
 * and the slide-in animation. A tap on a package's purchase button copies that item into
 * pendingPurchase, checks connectivity and hands payment to PurchaseCallback.
 */
package com.elvalio.itelmobiledialer.profile.Purchase;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.elvalio.itelmobiledialer.customview.DialogProvider;
import com.elvalio.itelmobiledialer.profile.model.CreditAmount;
import com.elvalio.itelmobiledialer.profile.model.PackageGroup;
import com.elvalio.itelmobiledialer.profile.model.PackageItem;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.util.EventTracker;

import java.util.ArrayList;

import app.logging.DebugLog;

/**
 * Adapter positions map to groups by halving: position 2g is the header of group g and 2g+1 is its
 * content row, so three groups give six rows.
 */
public final class PurchasePackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package groups in display order; the index of a group is its adapter position divided by
     * two.
     */
    ArrayList<PackageGroup> menus;
    /**
     * Counter for unique view ids given to package item views, shared by every child holder so ids
     * never repeat within the adapter's lifetime.
     */
    int nextViewId = 10000;
    /**
     * Kept in a field so the dialog's own button listener can dismiss it after it has been built.
     */
    Dialog errorDialog;
    /**
     * One reused item that receives a copy of the selected package's fields on each purchase; it
     * is overwritten by the next selection.
     */
    PackageItem pendingPurchase;
    /**
     * Two flags per group, indexed by adapter position: the header entry stays true and the
     * content entry is true only while that group is expanded.
     */
    private ArrayList<Boolean> expandedStates;
    private PurchaseCallback purchaseCallback;
    /**
     * Last expanded value for which each row was animated; a row slides in only when this differs
     * from expandedStates.
     */
    private ArrayList<Boolean> animatedStates;
    /**
     * Header text colors, picked by group index in bindMenu.
     */
    private ArrayList<Integer> colors;
    private Context context;

    public PurchasePackageAdapter(Context context, PurchaseCallback purchaseCallback) {

        this.context = context;
        expandedStates = new ArrayList<>();
        animatedStates = new ArrayList<>();

        initColors();
        menus = new ArrayList<>();
        this.purchaseCallback = purchaseCallback;
        initFlags();
        pendingPurchase = new PackageItem();
    }

    /**
     * Appends the group plus its two flag pairs, so flag indexes stay aligned with adapter
     * positions; a new group starts collapsed because its content flag is false.
     */
    public final void addMenu(PackageGroup packageMenu) {
        DebugLog.log(packageMenu.getGroupId());
        menus.add(packageMenu);
        expandedStates.add(true);
        expandedStates.add(false);

        animatedStates.add(true);
        animatedStates.add(false);
    }

    public final PackageGroup getMenu(int i) {
        return menus.get(i);
    }

    private void initColors() {
        colors = new ArrayList<>();
        colors.add(R.color.airtelRedGetStarted);
        colors.add(R.color.appBlue);
        colors.add(R.color.appGreen);
        colors.add(R.color.airtelOrange);
        colors.add(R.color.airtelPink);
    }

    private void initFlags() {
        for (int i = 0; i < menus.size(); i++) {
            expandedStates.add(true);
            expandedStates.add(false);

            animatedStates.add(true);
            animatedStates.add(false);
        }
    }

    /**
     * Shows a non-cancelable error dialog instead of starting a purchase when the device is
     * offline.
     */
    private void selectPackage(int menuPosition, int childPosition) {
        if (!EventTracker.isOnline(purchaseCallback.getActivity())) {
            showErrorDialog(purchaseCallback.getString(R.string.limited_connectivity_title),
                    purchaseCallback.getString(R.string.error_title_no_internet));
        } else {
            startPurchase(menuPosition, childPosition);
        }
    }

    /**
     * Both indexes come from the purchase click: the group from the content row's position and the
     * item from its index in the container.
     */
    private void startPurchase(int menuPosition, int childPosition) {

        DebugLog.log("Selected Package MenuPosition: " + menuPosition + " ItemPosition: " + childPosition + " PackType: " + menus.get(menuPosition).getItems().get(childPosition).getPackType());

        PackageItem selectedItem = menus.get(menuPosition).getItems().get(childPosition);

        pendingPurchase.setTitle(selectedItem.getTitle());
        pendingPurchase.setPackageId(selectedItem.getPackageId());
        pendingPurchase.setPrice(selectedItem.getPrice());
        pendingPurchase.setGroupId(selectedItem.getGroupId());
        pendingPurchase.setInfo(selectedItem.getInfo());
        pendingPurchase.setLabel(selectedItem.getLabel());
        pendingPurchase.setValidityDays(selectedItem.getValidityDays());
        pendingPurchase.setSubtitle(selectedItem.getSubtitle());
        pendingPurchase.setTag(selectedItem.getTag());
        pendingPurchase.setCurrency(selectedItem.getCurrency());
        pendingPurchase.setCode(selectedItem.getCode());
        pendingPurchase.setTag(selectedItem.getTag());
        pendingPurchase.setPackType(selectedItem.getPackType());

        // The regex keeps only digits, '?', '!' and '.', so a price such as "$4.99" becomes
        // "4.99".
        DebugLog.log("Starting package payment for: " + pendingPurchase.getPrice().replaceAll("[^0-9\\?\\!\\.]", ""));

        // A stored flag in the "MobileDialer" preferences picks the payment route; when it is
        // absent the value is false and startPayment is used.
        SharedPreferences settings = purchaseCallback.getActivity().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
        boolean isSingtelUser = settings.getBoolean("is_singtel_user", false);
        DebugLog.log("isSingtelUser: " + isSingtelUser);

        if (isSingtelUser) {
            purchaseCallback.startSingtelPurchase();
        } else {
            // Only the stripped price and package id are passed here; the other copied fields stay
            // available in pendingPurchase.
            purchaseCallback.startPayment(pendingPurchase.getPrice().replaceAll("[^0-9\\?\\!\\.]", ""), pendingPurchase.getPackageId());
        }
    }

    /**
     * Fills the group at menuPosition with fixed credit packs chosen by brand: four for
     * AIRTELTALK, three for SAIF2GLOBAL, PIDIPOMPI and TIKTALK, and none for other brands.
     */
    public final void loadCreditPackages(int menuPosition) {
        String[] pkgNames = new String[0];
        String[] pkgPrices = new String[0];

        if (BrandConfig.brand == DialerService.DialerBrand.AIRTELTALK) {
            pkgNames = new String[]{"US $ 4.99", "US $ 9.99", "US $ 19.99", "US $ 100"};
            pkgPrices = new String[]{"4.99", "9.99", "19.99", "100"};
        } else if (BrandConfig.brand == DialerService.DialerBrand.SAIF2GLOBAL
                || BrandConfig.brand == DialerService.DialerBrand.PIDIPOMPI
                || BrandConfig.brand == DialerService.DialerBrand.TIKTALK) {
            pkgNames = new String[]{"US $ 4.99", "US $ 9.99", "US $ 19.99"};
            pkgPrices = new String[]{"4.99", "9.99", "19.99"};
        }

        // pkgNames and pkgPrices are parallel arrays, so index j pairs a label like "US $ 9.99"
        // with the price "9.99".
        for (int j = 0; j < pkgPrices.length; j++) {
            menus.get(menuPosition).addItem(new PackageItem("0", pkgNames[j], "", pkgPrices[j], "", "",
                    "", "", "", "", context.getString(R.string.lftme_validity), "", "-1111", "Global Calling Credits", "$", "4"));

            // Title and loaded flag are set inside the loop, so a brand with no packs leaves the
            // group untitled and unloaded.
            menus.get(menuPosition).setTitle("Global Calling Credits");
            menus.get(menuPosition).markLoaded();
        }
    }

    /**
     * Adds one credit item per amount to the first group only, labelled "US $ " plus the amount,
     * so at least one group must exist before this is called with a non-empty list.
     */
    public final void loadPackages(ArrayList<CreditAmount> amounts) {
        String[] pkgNames = new String[0];
        String[] pkgPrices = new String[0];

        if (BrandConfig.brand == DialerService.DialerBrand.AIRTELTALK) {
            pkgNames = new String[]{"US $ 4.99", "US $ 9.99", "US $ 19.99", "US $ 100"};
            pkgPrices = new String[]{"4.99", "9.99", "19.99", "100"};
        } else if (BrandConfig.brand == DialerService.DialerBrand.SAIF2GLOBAL
                || BrandConfig.brand == DialerService.DialerBrand.PIDIPOMPI
                || BrandConfig.brand == DialerService.DialerBrand.TIKTALK) {
            pkgNames = new String[]{"US $ 4.99", "US $ 9.99", "US $ 19.99"};
            pkgPrices = new String[]{"4.99", "9.99", "19.99"};
        }

        // With an empty list nothing is added, and group 0 keeps its title and unloaded state.
        for (int i = 0; i < amounts.size(); i++) {
            menus.get(0).addItem(new PackageItem("0", "US $ " + amounts.get(i).getAmount(), "", amounts.get(i).getAmount(), "", "",
                    "", "", "", "", context.getString(R.string.lftme_validity), "", "-1111", "Global Calling Credits", "$"));

            menus.get(0).setTitle("Global Calling Credits");
            menus.get(0).markLoaded();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 1 collapsed content spacer, 3 group header, 4
        // no-groups description, and 2 (the else branch) an expanded package container.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_empty_item, parent, false);

            return new EmptyViewHolder(itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.available_packages_menu_item, parent, false);

            return new MenuViewHolder(itemView);
        } else if (viewType == 4) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_empty_description, parent, false);
            return new DescriptionViewHolder(itemView);
        } else {
            View linearLayoutContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.linear_layout_container, parent, false);

            return new ChildViewHolder(linearLayoutContainer, context);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no groups the single row is the description placeholder, which needs no binding and
        // no animation.
        if (menus.size() == 0) {
            return;
        }

        if (position % 2 == 0) {
            MenuViewHolder viewHolder = (MenuViewHolder) holder;
            viewHolder.bindMenu(position);
        } else if (expandedStates.get(position)) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.bindChildren(position);
        }

        animateItem(holder.itemView, position);
    }

    @Override
    public final int getItemCount() {
        // One row is still reported with no groups so the description placeholder can be shown.
        if (menus.size() == 0) {
            return 1;
        } else {
            return menus.size() * 2;
        }
    }

    /**
     * Header rows never animate because both flags stay true; a content row slides in on its first
     * bind after its expanded flag changes, and syncing the flag stops it from replaying on later
     * binds.
     */
    private void animateItem(View view, int position) {
        if (animatedStates.get(position) != expandedStates.get(position)) {
            view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
            animatedStates.set(position, expandedStates.get(position));
        }
    }

    public final int getMenuCount() {
        return menus.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: with three groups and only group 1 open, positions 0 to 5 give types 3, 1, 3,
        // 2, 3, 1.
        if (menus.size() == 0) {
            return 4;
        } else if (position % 2 == 0) {
            return 3;
        } else if (expandedStates.get(position)) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * The dialog is not cancelable, so its button is the way to close it.
     */
    private void showErrorDialog(String title, String description) {
        DialogProvider.DialogBuilder builder = DialogProvider.builder(purchaseCallback.getActivity());
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(description);
        builder.setType(DialogProvider.DialogType.ERROR);
        builder.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads errorDialog when clicked, by which time it refers to the
                // dialog built just below.
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }
            }
        });

        errorDialog = builder.build();
        if (errorDialog != null) {
            errorDialog.show();
        }
    }

    /**
     * Header row holder: shows the group title, color and expand state, and toggles the group's
     * content row when tapped.
     */
    public final class MenuViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView expandIcon;
        private RelativeLayout titleLayout;
        private View dividerView;

        private boolean expanded = false;

        public MenuViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.textview_title);
            expandIcon = itemView.findViewById(R.id.imageViewExpand);
            titleLayout = itemView.findViewById(R.id.relative_layout_title);
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.log(" Position Clicked: " + getAdapterPosition());
                    toggleMenu(getAdapterPosition());
                }
            });

            dividerView = itemView.findViewById(R.id.view_dotted_line);
        }

        /**
         * Works as an accordion: expanding one group collapses every other content row, while
         * collapsing touches only this group's flag.
         */
        private void toggleMenu(int position) {
            DebugLog.log("menu Position Clicked: " + position);

            // Example: header position 4 gives group 2, whose content flag is at index 5.
            int groupPosition = ((position) / 2);
            int childIndex = getAdapterPosition() + 1;

            if (expandedStates.get(childIndex)) {
                DebugLog.log("menu minimizing");
                expanded = false;

                expandIcon.setImageResource(R.drawable.plus_up);
                expandedStates.set(childIndex, false);
            } else {
                DebugLog.log("menu expanding");
                expanded = true;
                expandIcon.setImageResource(R.drawable.minimize_icon);

                // Only odd indexes are content flags; even header entries stay true so header rows
                // keep their type.
                for (int i = 0; i < expandedStates.size(); i++) {
                    if (i != childIndex && i % 2 == 1) {
                        expandedStates.set(i, false);
                    }
                }

                expandedStates.set(childIndex, true);

                // A group's packages are fetched only on its first expansion; credit groups with
                // id "-1111" are filled locally, the rest through the callback.
                if (!menus.get(groupPosition).isLoaded()) {
                    if (menus.get(groupPosition).getGroupId().equalsIgnoreCase("-1111")) {
                        loadCreditPackages(groupPosition);
                    } else {
                        purchaseCallback.requestPackages(groupPosition);
                    }
                }
            }

            // The adapter issues no notify call here, so rows reflect the changed flags only when
            // they are next bound.
            purchaseCallback.onMenuToggled(getAdapterPosition());
        }

        public final void bindMenu(int position) {
            int groupPosition = (position / 2);
            DebugLog.log("Binding menu Item: " + groupPosition + " Is Expanded Value: " + expanded);

            titleView.setText(menus.get(groupPosition).getTitle());
            // Color index is the group index modulo 4, e.g. group 5 uses the second color.
            titleView.setTextColor(context.getResources().getColor(colors.get(groupPosition % 4)));

            // The flag at position + 1 is this group's content row; the divider is hidden while
            // the group is expanded.
            if (expandedStates.get(position + 1)) {
                dividerView.setVisibility(View.GONE);
                expandIcon.setImageResource(R.drawable.minimize_icon);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                expandIcon.setImageResource(R.drawable.plus_up);
            }
        }
    }

    /**
     * Content row holder: rebuilds a container with one view per package, or a not-found view,
     * followed by an optional footer.
     */
    public final class ChildViewHolder extends RecyclerView.ViewHolder {

        Context context;
        private ViewGroup container;

        public ChildViewHolder(View linearLayout, Context context) {
            super(linearLayout);

            this.context = context;
            container = (ViewGroup) linearLayout;
        }

        /**
         * The inflated item view gets a unique id so its purchase click can later find its own
         * index among the container's children.
         */
        private void addPackageView(PackageItem itemInfo) {

            final View packageItemView = LayoutInflater.from(context).inflate(R.layout.available_packages_package_item, container, false);
            packageItemView.setId(nextViewId++);

            TextView titleView = packageItemView.findViewById(R.id.textview_title);
            TextView subtitleView = packageItemView.findViewById(R.id.textview_subtitle);
            final TextView validForView = packageItemView.findViewById(R.id.textview_valid_for);
            ImageView logoView = packageItemView.findViewById(R.id.imageView);
            Button purchaseButton = packageItemView.findViewById(R.id.buttonPurchaseItem);

            container.addView(packageItemView);

            // Validity text order: credit group items use their own validity text, pack type "4"
            // uses the shared validity string, a non-empty day count gives "Valid for N days", and
            // anything else leaves it blank.
            if (itemInfo.getGroupId().equalsIgnoreCase("-1111")) {
                validForView.setText(itemInfo.getValidityText());
            } else {
                if (itemInfo.getPackType().trim().equalsIgnoreCase("4")) {
                    validForView.setText(purchaseCallback.getActivity().getString(R.string.lftme_validity));
                } else if (itemInfo.getValidityDays() != null && itemInfo.getValidityDays().length() != 0) {
                    validForView.setText("Valid for " + itemInfo.getValidityDays() + " days");
                } else {
                    validForView.setText("");
                }
            }

            if (itemInfo.getNote() != null && itemInfo.getNote().length() != 0) {
                if (itemInfo.getNoteDetail() != null && itemInfo.getNoteDetail().length() != 0) {

                }
            }

            purchaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The item's index in the container equals its index in the group's items,
                    // because bindChildren adds package views first, in list order, before any
                    // footer.
                    ViewGroup parent = (ViewGroup) packageItemView.getParent();
                    int itemPos = -1;

                    DebugLog.log("Parent Size: " + parent.getChildCount());

                    for (int i = 0; i < parent.getChildCount(); i++) {
                        DebugLog.log("Item: " + parent.getChildAt(i).getId());
                        if (parent.getChildAt(i).getId() == packageItemView.getId()) {
                            itemPos = i;
                            break;
                        }
                    }

                    // Adapter position divided by two turns this content row back into its group
                    // index.
                    selectPackage(getAdapterPosition() / 2, itemPos);
                }
            });

            // Subtitle and logo are not shown
            subtitleView.setVisibility(View.GONE);
            logoView.setVisibility(View.GONE);

            titleView.setText(itemInfo.getTitle());
            subtitleView.setText(itemInfo.getSubtitle());

            // TextUtils.isEmpty covers both null and "", so only a real currency is prefixed, e.g.
            // "$" and "4.99" show "$4.99".
            if (TextUtils.isEmpty(itemInfo.getCurrency())) {
                purchaseButton.setText(itemInfo.getPrice());
            } else {
                purchaseButton.setText(itemInfo.getCurrency() + itemInfo.getPrice());
            }
        }

        /**
         * Adds the footer after the package views; the image is set asynchronously once Glide
         * delivers the bitmap, and the text only when non-empty.
         */
        private void addFooter(final int position) {
            DebugLog.log("Adding footer");
            View footerView = LayoutInflater.from(context).inflate(R.layout.package_group_footer, container, false);

            final TextView subtitleView = footerView.findViewById(R.id.textview_subtitle);
            final ImageView iconView = footerView.findViewById(R.id.imageView);

            container.addView(footerView);

            if (menus.get(position).getImageUrl() == null || menus.get(position).getImageUrl().length() == 0) {

            } else {
                Glide.with(context).load(menus.get(position).getImageUrl())
                        .asBitmap().into(new SimpleTarget() {

                    @Override
                    public void onResourceReady(Object resource, GlideAnimation animation) {
                        setBitmap((Bitmap) resource);
                    }

                    private void setBitmap(Bitmap bitmap) {
                        iconView.setImageBitmap(bitmap);
                    }
                });
            }

            if (menus.get(position).getFooterText() == null || menus.get(position).getFooterText().length() == 0) {

            } else {
                subtitleView.setText(menus.get(position).getFooterText());
            }
        }

        private void addEmptyView() {
            DebugLog.log("Adding No Item Found Layout");
            View emptyView = LayoutInflater.from(context).inflate(R.layout.item_not_found, container, false);
            container.addView(emptyView);
        }

        /**
         * Called on every bind of an expanded content row, so it clears and rebuilds the whole
         * container each time.
         */
        public final void bindChildren(int position) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                container.removeView(view);
            }

            // The container must be empty before rebuilding, since a recycled holder may still
            // hold views from another group.
            container.removeAllViews();

            int groupPosition = position / 2;

            DebugLog.log("Position: " + position + "GroupPosition: " + groupPosition + "ChilidViewCount: " + container.getChildCount());

            // A group with no packages shows the not-found view and never a footer.
            if (menus.get(groupPosition).getPackageCount() == 0) {
                addEmptyView();
            } else {
                // After the clearing above the count is zero, so every package of the group gets a
                // view here.
                if (container.getChildCount() == 0 && container.getChildCount() != menus.get(groupPosition).getPackageCount()) {
                    for (int i = 0; i < menus.get(groupPosition).getPackageCount(); i++) {
                        addPackageView(menus.get(groupPosition).getItems().get(i));
                    }
                }

                DebugLog.log(menus.get(groupPosition).getImageUrl() + "  " + menus.get(groupPosition).getFooterText());

                // The footer is added when either an image URL or footer text is present.
                if ((menus.get(groupPosition).getImageUrl() != null && menus.get(groupPosition).getImageUrl().length() != 0)
                        || (menus.get(groupPosition).getFooterText() != null && menus.get(groupPosition).getFooterText().length() != 0)) {
                    addFooter(groupPosition);
                }
            }
        }
    }

    /**
     * Holds the spacer view used for collapsed content rows.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the placeholder shown when no groups exist; onBindViewHolder returns before touching
     * it, so its text comes from the layout.
     */
    public final class DescriptionViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionView;

        public DescriptionViewHolder(View itemView) {
            super(itemView);

            descriptionView = itemView.findViewById(R.id.empty_description);
        }
    }
}
