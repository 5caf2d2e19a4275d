/*
 * Backs the player's expandable track menu from a map of PlayerSelection groups keyed by group
 * position. The constructor installs the child-click listener on the list it is given. A tap
 * records the chosen index both on the PlayerSelection and in the matching player field, then
 * redraws the rows so the check mark and the header's current choice move. Group and child views
 * read selectedItemPosition to draw that state.
 */
package com.solrario.ott.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solrario.multitvplayersdk.SolraRioPlayer;
import com.solrario.ott.activity.VideoPlayerActivity;
import com.solrario.ott.R;

import java.util.HashMap;
import java.util.List;

/**
 * The player's track menu: one group per PlayerSelection (quality, audio, subtitles) keyed 0..n-1,
 * its choices as children with the chosen one checked. A tap on a choice sets it on the player
 * (typeOfSelection 0 quality, 1 audio, 2 subtitles) and closes the dialog.
 */
public class ElvAdapter extends BaseExpandableListAdapter {

    /**
     * Values of PlayerSelection.typeOfSelection that decide which player field a tap writes.
     */
    private static final int TYPE_QUALITY = 0;
    private static final int TYPE_AUDIO = 1;
    private static final int TYPE_SUBTITLE = 2;

    private final Context context;
    private final Dialog dialog;
    private final SolraRioPlayer solraRioPlayer;
    /**
     * Keys must run without gaps from 0, because getGroup looks each position up as a key while
     * getGroupCount uses size; with keys 0, 1 and 3, position 2 has no entry.
     */
    private final HashMap<Integer, VideoPlayerActivity.PlayerSelection> data;

    public ElvAdapter(Context context, ExpandableListView expandableListView, Dialog dialog,
                      SolraRioPlayer solraRioPlayer, HashMap<Integer, VideoPlayerActivity.PlayerSelection> data) {
        this.context = context;
        this.dialog = dialog;
        this.solraRioPlayer = solraRioPlayer;
        this.data = data;
        // Returning true marks the click as handled, so the list takes no further action on it.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                selectChild(groupPosition, childPosition);
                return true;
            }
        });
    }

    /**
     * Applies the choice to the player and closes the menu.
     */
    private void selectChild(int groupPosition, int childPosition) {
        VideoPlayerActivity.PlayerSelection selection = getGroup(groupPosition);
        // Kept on the selection too, so that after notifyDataSetChanged getChildView checks this
        // row and getGroupView shows its text beside the header.
        selection.selectedItemPosition = childPosition;
        // A tap on the second child of a group whose typeOfSelection is 1 sets
        // audioSelectedItemPosition to 1; any other type value changes only the selection itself.
        switch (selection.typeOfSelection) {
            case TYPE_QUALITY:
                solraRioPlayer.resolutionSelectedItemPosition = childPosition;
                break;
            case TYPE_AUDIO:
                solraRioPlayer.audioSelectedItemPosition = childPosition;
                break;
            case TYPE_SUBTITLE:
                solraRioPlayer.srtSelectedItemPosition = childPosition;
                break;
            default:
                break;
        }
        // Rebuilds the visible rows from the updated selectedItemPosition.
        notifyDataSetChanged();
        // Only a showing dialog is dismissed; with a null dialog the menu stays open after a
        // choice.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null choice list shows no children.
        List<String> choices = getGroup(groupPosition).listChildData;
        return choices == null ? 0 : choices.size();
    }

    @Override
    public VideoPlayerActivity.PlayerSelection getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).listChildData.get(childPosition);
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
        // Ids are plain positions, not tied to content, so they are declared unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.elv_group_row, parent, false);
        }
        VideoPlayerActivity.PlayerSelection selection = getGroup(groupPosition);
        TextView header = (TextView) convertView.findViewById(R.id.elv_group_header);
        TextView selected = (TextView) convertView.findViewById(R.id.elv_group_selected);
        header.setText(selection.header);
        // The current choice beside the header, e.g. "Quality  720p".
        if (selection.listChildData != null && selection.selectedItemPosition >= 0
                && selection.selectedItemPosition < selection.listChildData.size()) {
            selected.setText(selection.listChildData.get(selection.selectedItemPosition));
        } else {
            // Reached when the index is negative or at or past the list size; with three choices,
            // an index of 3 lands here and the text is cleared.
            selected.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.elv_child_row, parent, false);
        }
        CheckedTextView choice = (CheckedTextView) convertView.findViewById(R.id.elv_child_text);
        choice.setText(getChild(groupPosition, childPosition));
        // Only the child whose index equals selectedItemPosition is checked; setChecked runs on
        // every bind, so a recycled row loses any old check mark.
        choice.setChecked(getGroup(groupPosition).selectedItemPosition == childPosition);
        return convertView;
    }
}
