/*
 * Shows the same groups as the purchase screen but fetches every group's packages up front, before
 * handing the groups to a PackageListAdapter. The pinned credits group comes first and the credit
 * amounts are added last.
 */
package com.elvalio.itelmobiledialer.profile.ShareCredit;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.profile.model.PackageGroup;
import com.elvalio.itelmobiledialer.profile.server.PackageServer;
import com.maxcall.application.R;

/**
 * Lets the user pick a package to share, and returns it as this screen's result.
 */
public class ShareCreditPackageSelectionActivity extends Activity {
    private PackageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);

        adapter = new PackageListAdapter(this, this);
        adapter.addGroup(new PackageGroup("-1111", "Global Calling Credits", "", ""));
        for (PackageGroup group : PackageServer.getGroups()) {
            // Adds straight into the group's live item list and never calls markLoaded, so
            // isLoaded stays false for these groups.
            group.getItems().addAll(PackageServer.getPackages(group.getGroupId()));
            adapter.addGroup(group);
        }
        adapter.addCreditAmounts(PackageServer.getCreditAmounts());

        RecyclerView list = findViewById(R.id.packages_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    public void updatePackageCount(int position) {
        // The position is not used; the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }
}
