package com.solrario.ott.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrario.ott.R;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.fragment.BaseHomeFragment;
import com.solrario.ott.fragment.VideoChildFragment;
import com.solrario.ott.listeners.OnLoadChildCategory;
import com.solrario.ott.models.categories.Child;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The navigation drawer: one group per header label, the children of a header (the SPORTS
 * categories) under it with their icons. The selected group (and child) is highlighted. A child
 * tap closes the drawer and opens that category's screen.
 */
public class NavigationItemExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> listDataHeader;
    private final HashMap<String, List<Child>> childList;
    private final HashMap<String, Integer> childIcons;
    private final DrawerLayout drawerLayout;
    /**
     * The expand arrow of the group that has children; HomeFragment resets it when it collapses
     * that group.
     */
    public ImageView expend_image;
    private int selectedGroupPosition = -1;
    private int selectedChildPosition = -1;

    /**
     * @param childIcons icon resources keyed by the lower-case child name
     */
    public NavigationItemExpandableListAdapter(Context context, List<String> listDataHeader,
                                               HashMap<String, List<Child>> childList,
                                               HashMap<String, Integer> childIcons, DrawerLayout drawerLayout) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.childList = childList;
        this.childIcons = childIcons;
        this.drawerLayout = drawerLayout;
    }

    /**
     * Highlights the group at position. clearChildSelection drops the highlight of a child picked
     * earlier (a plain drawer item was chosen); false keeps it (the group was only expanded, or the
     * picked child's screen is showing).
     */
    public void setSelectedItemPosition(int position, boolean clearChildSelection) {
        selectedGroupPosition = position;
        if (clearChildSelection) {
            selectedChildPosition = -1;
        }
        notifyDataSetChanged();
    }

    private List<Child> getChildren(int groupPosition) {
        if (childList == null) {
            return null;
        }
        return childList.get(listDataHeader.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Child> children = getChildren(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Child getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nav_group_row, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.textview_group);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.expend_image);
        title.setText(getGroup(groupPosition));
        title.setTextColor(ContextCompat.getColor(context, groupPosition == selectedGroupPosition
                ? R.color.screens_selected : R.color.screens_text_primary));
        if (getChildrenCount(groupPosition) > 0) {
            arrow.setVisibility(View.VISIBLE);
            // The arrow points down when collapsed and up when expanded.
            arrow.setRotation(isExpanded ? 180f : 0f);
            expend_image = arrow;
        } else {
            arrow.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nav_child_row, parent, false);
        }
        Child child = getChild(groupPosition, childPosition);
        TextView name = (TextView) convertView.findViewById(R.id.nav_child_name);
        ImageView icon = (ImageView) convertView.findViewById(R.id.nav_child_icon);
        name.setText(child.name);
        boolean selected = groupPosition == selectedGroupPosition && childPosition == selectedChildPosition;
        name.setTextColor(ContextCompat.getColor(context, selected ? R.color.screens_selected : R.color.screens_text_secondary));
        Integer iconRes = (childIcons == null || child.name == null) ? null
                : childIcons.get(child.name.trim().toLowerCase(Locale.ENGLISH));
        if (iconRes != null) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChild(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    /**
     * Marks the child selected, closes the drawer and opens the category. With the home container
     * on screen the category opens inside it through the activity's OnLoadChildCategory (which
     * also handles a category without sub-categories); over any other drawer screen a home
     * container is put in place that opens on the category.
     */
    private void openChild(int groupPosition, int childPosition) {
        Child child = getChild(groupPosition, childPosition);
        selectedGroupPosition = groupPosition;
        selectedChildPosition = childPosition;
        notifyDataSetChanged();
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment current = fragmentManager.findFragmentById(R.id.container);
        if (current instanceof BaseHomeFragment && context instanceof OnLoadChildCategory) {
            ((OnLoadChildCategory) context).onLoadChildCategoryFragmentWithContent(child, true, current);
        } else if (child.children != null && !child.children.isEmpty()) {
            BaseHomeFragment baseHomeFragment = new BaseHomeFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_LOADING_HOME_FRAGMENT", false);
            bundle.putSerializable(VideoChildFragment.EXTRA_CHILD_OBJECT, child);
            baseHomeFragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.container, baseHomeFragment)
                    .addToBackStack(null).commitAllowingStateLoss();
            View searchIcon = activity.findViewById(R.id.search_img);
            if (searchIcon != null) {
                searchIcon.setVisibility(View.VISIBLE);
            }
        } else {
            new CustomToast().showToastMessage((Activity) context, "No Content found.");
        }
    }
}
