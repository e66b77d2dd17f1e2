/*
 * A TextWatcher that groups an Editable with spaces at fixed positions, either at every Nth slot
 * or at listed character offsets. beforeTextChanged notes when a separator space is being deleted,
 * so afterTextChanged removes the character before it too. afterTextChanged then inserts missing
 * spaces and strips stray ones.
 */
package com.melsarix.passport.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

public class FormatterTextWatcher implements TextWatcher {
    private int insertPositionRule = -1;
    private int deleteSpaceIndex = -1;
    private int[] insertPositions;

    public FormatterTextWatcher(int position) {
        this.insertPositionRule = position;
    }

    public FormatterTextWatcher(int[] positions) {
        this.insertPositions = positions;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 删除的是空格时，记录其前一个字符的位置，以便一并删除。
        if (deleteSpaceIndex == -1 && count == 1 && start < s.length() && s.charAt(start) == ' ') {
            // Records the index of the character before the space; for example, start 4 gives 3.
            this.deleteSpaceIndex = start - count;
        } else {
            this.deleteSpaceIndex = -1;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = 0; i < s.length(); i++) {
            // 删除了空格时，一并删除记录下的字符。
            if ((deleteSpaceIndex >= 0) && (deleteSpaceIndex == i)) {
                s.delete(deleteSpaceIndex, deleteSpaceIndex + 1);
                return;
            }
            char cursorChar = s.charAt(i);
            if (isSpace(i)) {
                if (cursorChar != ' ') {
                    s.insert(i, " ");
                    i++;
                }
            } else if (cursorChar <= ' ') {
                // Setting this before the delete makes the re-entrant beforeTextChanged reset it
                // to -1, instead of treating the removal as a user deleting a space.
                deleteSpaceIndex = i;
                s.delete(i, i + 1);
                return;
            }
        }
    }

    protected boolean isSpace(int index) {
        if (insertPositionRule > 0) {
            // With rule 5, indices 4, 9 and 14 are spaces, which gives groups of four.
            if ((index + 1) % insertPositionRule == 0)
                return true;
        } else if (insertPositions != null) {
            for (int i = 0; i < insertPositions.length; i++) {
                // Adding i shifts each offset past the spaces inserted before it, so {3, 7} puts
                // spaces at 3 and 8.
                if (insertPositions[i] + i == index)
                    return true;
            }
        }
        return false;
    }
}
