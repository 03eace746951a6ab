package com.driver.nz.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description :the base pojo class
 * 
 */
public class Store {
    public int id;
    public List<Integer> is_right;
    public List<String> options;
    public List<Integer> right_ids;
    public int right_num;
    public int start_id;
    public List<Integer> wrong_ids;
    public int wrong_num;

    /**
     * Replaces the four lists with new empty ones. id, start_id, right_num and wrong_num are left
     * as they were, so the counts can disagree with the emptied lists.
     */
    public void init() {
        this.right_ids = new ArrayList<Integer>();
        this.wrong_ids = new ArrayList<Integer>();
        this.options = new ArrayList<String>();
        this.is_right = new ArrayList<Integer>();
    }

    /**
     * Takes back the answer recorded at position, whose result was isRight (1 right, else wrong):
     * its id leaves right_ids or wrong_ids and that count drops by one.
     */
    public void takeBack(int position, int isRight) {
        if (isRight == 1) {
            this.right_ids.remove(Integer.valueOf(position));
            this.right_num--;
        } else {
            this.wrong_ids.remove(Integer.valueOf(position));
            this.wrong_num--;
        }
    }
}
