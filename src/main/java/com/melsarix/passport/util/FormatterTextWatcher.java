/*
 * Inserts spaces into edited text at chosen positions and removes other whitespace. Positions come
 * from a repeating rule or from an ascending list of positions; a positive rule wins.
 * beforeTextChanged notes when a single space is being deleted, and afterTextChanged then removes
 * the character before it too. afterTextChanged walks the text, inserting missing spaces and
 * stopping after its first deletion.
 */
package com.melsarix.passport.util;

import android.text.Editable;
import android.text.TextWatcher;

public class FormatterTextWatcher implements TextWatcher {
    private int[] insertPositions;
    private int insertPositionRule = -1;
    private int deleteSpaceIndex = -1;

    /**
     * 构造函数
     *
     * @param insertPositionRule 插入空格的位置 的规则
     */
    public FormatterTextWatcher(int insertPositionRule) {
        this.insertPositionRule = insertPositionRule;
    }

    /**
     * 构造函数
     *
     * @param insertPositions 插入空格的位置，需要升序排列
     */
    public FormatterTextWatcher(int[] insertPositions) {
        this.insertPositions = insertPositions;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (deleteSpaceIndex == -1 && count == 1 && start < s.length()) {
            // 当前删除的是空格则记录下来
            if (s.charAt(start) == ' ') {
                // Points one before the deleted space, so afterTextChanged also removes the
                // character that preceded it.
                deleteSpaceIndex = start - count;
                return;
            }
        }
        deleteSpaceIndex = -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = 0; i < s.length(); i++) {
            if (deleteSpaceIndex >= 0 && deleteSpaceIndex == i) {
                s.delete(deleteSpaceIndex, deleteSpaceIndex + 1);
                break;
            }
            char c = s.charAt(i);
            if (isSpace(i)) {
                if (c != ' ') {
                    s.insert(i, " ");
                    // Skips the inserted space so the character shifted to i+1 is not checked
                    // again.
                    i++;
                }
            } else {
                // Spaces or control characters outside a space slot are dropped; only the first is
                // removed per pass.
                if (c <= ' ') {
                    deleteSpaceIndex = i;
                    s.delete(i, i + 1);
                    break;
                }
            }
        }
    }

    /**
     * 是否是应该加空格的位置上
     *
     * @param i 位置
     * @return 是否加空格
     */
    protected boolean isSpace(int i) {
        // A positive rule overrides insertPositions. Every index one short of a multiple of it
        // counts.
        if (insertPositionRule > 0) {
            if ((i + 1) % insertPositionRule == 0) {
                return true;
            }
        } else if (insertPositions != null) {
            for (int j = 0; j < insertPositions.length; j++) {
                // Adding j counts the j spaces already placed before this one: positions {3,7}
                // give spaces at indexes 3 and 8.
                if (insertPositions[j] + j == i) {
                    return true;
                }
            }
        }
        return false;
    }
}
