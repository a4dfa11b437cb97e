/*
 * Shows role names: loadRoleList inflates a role_item layout for each RoleItem and adds its
 * role_name TextView as a direct child of this layout. The same list also goes to a CommonAdapter
 * set on an internal ListView that is created in the constructor. That ListView is not added to
 * this layout here; callers reach it through getListView. ChoseRole is a callback type that
 * receives the chosen RoleItem.
 */
package com.daltanix.fellow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daltanix.fellow.R;
import com.daltanix.fellow.adapter.CommonAdapter;
import com.daltanix.fellow.adapter.ViewHolder;
import com.daltanix.fellow.model.Role;
import com.daltanix.fellow.model.RoleItem;

import java.util.List;

public class RolesListView extends LinearLayout {
    private Context context;
    private ListView listView;
    private List<Role> dataList;

    public interface ChoseRole {
        void choseRole(RoleItem roleItem);
    }

    public RolesListView(Context context) {
        this(context, null);
    }

    public RolesListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RolesListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Built here so getListView never returns null, even before loadRoleList runs.
        listView = new ListView(context);
    }


    /**
     * Rows are appended and never removed, so a second call with the same two roles leaves four
     * names in the layout.
     */
    public void loadRoleList(List<RoleItem> roleItemList) {
        for (RoleItem role : roleItemList) {
            // Inflating with this as the parent but not attaching gives the row layout params from
            // this LinearLayout.
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.role_item, this, false);
            TextView roleNameText = itemView.findViewById(R.id.role_name);
            roleNameText.setText(role.getName());
            addView(roleNameText);
        }
        CommonAdapter<RoleItem> roleCommonAdapter = new CommonAdapter<RoleItem>
                (context, roleItemList, R.layout.role_item) {
            @Override
            public void convert(ViewHolder holder, RoleItem roleItem, int position) {
                holder.getConvertView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        // The adapter uses the same role_item layout and holds the caller's list itself.
        listView.setAdapter(roleCommonAdapter);
        roleCommonAdapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }
}
