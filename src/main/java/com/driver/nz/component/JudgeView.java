/*
 * Renders a two-choice yes/no question as a radio group with a yes and a no button and two image
 * views, starting with neither button checked and both images hidden. Callers can set text labels
 * or image backgrounds loaded from assets for the two choices. Once the user picks, a setchecked
 * overload reads the group's checked id, maps yes to 0 and no to 1, locks both buttons and swaps
 * their button drawables to right or wrong marks. getChecked turns the current selection into a
 * string, and setPreChecked redraws a stored answer without reading the group.
 */
package com.driver.nz.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.driver.nz.R;
import com.driver.nz.util.Util;

import java.util.List;

public class JudgeView extends RelativeLayout {
    /**
     * Kept so setAllPic can reach resources and asset files when it builds the image backgrounds.
     */
    private Context mContext;
    private RadioButton practice_judge_rb_yes;
    private RadioButton practice_judge_rb_no;
    private RadioGroup practice_judge_rg;
    private  ImageView practice_single_yes_pic;
    private  ImageView practice_single_no_pic;
    private static final String TAG = "JudgeView";
    public JudgeView(Context context ){
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.judge_view,this);
        practice_judge_rb_yes=(RadioButton) findViewById(R.id.practice_judge_rb_yes);
        practice_judge_rb_no=(RadioButton) findViewById(R.id.practice_judge_rb_no);
        practice_judge_rg=(RadioGroup) findViewById(R.id.practice_judge_rg);
        practice_single_yes_pic=(ImageView)findViewById(R.id.practice_single_yes_pic);
        practice_single_no_pic=(ImageView)findViewById(R.id.practice_single_no_pic);
        // Both choices start unchecked, so the methods below find no selection until the user taps
        // one.
        practice_judge_rb_yes.setChecked(false);
        practice_judge_rb_no.setChecked(false);
        practice_single_yes_pic.setVisibility(View.GONE);
        practice_single_no_pic.setVisibility(View.GONE);
    }
    public void setYesStr(String str){
        practice_judge_rb_yes.setText(str);
    }
    public void setNoStr(String str){
        practice_judge_rb_no.setText(str);
    }
    public void setAllStr(String yes,String no){
        practice_judge_rb_yes.setText(yes);
        practice_judge_rb_no.setText(no);
    }
    /**
     * Entries are matched by position: index 0 sets the yes button's background and index 1 the no
     * button's. A null or blank entry leaves that button as it was, any entry past the second only
     * logs an error, and a null or empty list does nothing.
     */
    public void setAllPic(List<String> pic_option){
        if(pic_option!=null&&pic_option.size()>0){
            for(int i=0;i<pic_option.size();i++){
                switch (i){
                    case 0:{
                        if(pic_option.get(i)!=null&&!pic_option.get(i).trim().equals("")){
                            practice_judge_rb_yes.setBackground(new BitmapDrawable(mContext.getResources(), Util.getImageFromAssetsFile(pic_option.get(i),mContext)));
                            practice_judge_rb_yes.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case 1:{
                        if(pic_option.get(i)!=null&&!pic_option.get(i).trim().equals("")){
                            practice_judge_rb_no.setBackground(new BitmapDrawable(mContext.getResources(), Util.getImageFromAssetsFile(pic_option.get(i),mContext)));
                            practice_judge_rb_no.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    default:{
                        Log.e(TAG,"no single pic_option");
                        break;
                    }
                }
            }
        }
    }
    /**
     * right==1 means the user's choice is correct, so only the chosen button gets the right mark;
     * any other value marks the chosen one wrong and the other right. For example, with no checked
     * and right==0, yes shows right and no shows wrong. Returns -1 if nothing is checked,
     * otherwise 1.
     */
    public int setchecked(int right) {
        int check;
        int checkid=practice_judge_rg.getCheckedRadioButtonId();
        if (checkid == R.id.practice_judge_rb_yes) {
            check = 0;
        } else if (checkid == R.id.practice_judge_rb_no) {
            check = 1;
        } else {
            Log.e(TAG, "judge id error");
            return -1;
        }
        // The buttons are locked only after a valid selection is found, so a call made with
        // nothing checked leaves them usable.
        practice_judge_rb_yes.setClickable(false);
        practice_judge_rb_no.setClickable(false);
        if(right==1){
            if(check==0){
                practice_judge_rb_yes.setButtonDrawable(R.drawable.right);
            }else if(check==1){
                practice_judge_rb_no.setButtonDrawable(R.drawable.right);
            }else{
                Log.e(TAG,"judge check  error");
                return -1;
            }
        }else{
            if(check==0){
                practice_judge_rb_yes.setButtonDrawable(R.drawable.wrong);
                practice_judge_rb_no.setButtonDrawable(R.drawable.right);
            }else if(check==1){
                practice_judge_rb_yes.setButtonDrawable(R.drawable.right);
                practice_judge_rb_no.setButtonDrawable(R.drawable.wrong);
            }else{
                Log.e(TAG,"judge check  error");
                return -1;
            }
        }
        return 1;
    }
    /**
     * Correctness is looked up by the chosen index. For example, checking no gives check=1, and a
     * list of [0,1] gives get(1)==1, so no is marked right and the method returns 1. Returns 0 for
     * a wrong pick and -1 when nothing is checked. The list needs at least check+1 entries.
     */
    public int setchecked(List<Integer> rightOption) {
        int right;
        int check;
        int checkid=practice_judge_rg.getCheckedRadioButtonId();
        if (checkid == R.id.practice_judge_rb_yes) {
            check = 0;
        } else if (checkid == R.id.practice_judge_rb_no) {
            check = 1;
        } else {
            Log.e(TAG, "judge id error");
            return -1;
        }
        practice_judge_rb_yes.setClickable(false);
        practice_judge_rb_no.setClickable(false);
        if(rightOption.get(check)==1){
            if(check==0){
                practice_judge_rb_yes.setButtonDrawable(R.drawable.right);
            }else if(check==1){
                practice_judge_rb_no.setButtonDrawable(R.drawable.right);
            }else{
                Log.e(TAG,"judge check  error");
            }
            right=1;
        }else{
            if(check==0){
                practice_judge_rb_yes.setButtonDrawable(R.drawable.wrong);
                practice_judge_rb_no.setButtonDrawable(R.drawable.right);
            }else if(check==1){
                practice_judge_rb_yes.setButtonDrawable(R.drawable.right);
                practice_judge_rb_no.setButtonDrawable(R.drawable.wrong);
            }else{
                Log.e(TAG,"judge check  error");
            }
            right=0; }
        return right;
    }
    /**
     * Encodes the selection as yes and no flags joined by '#', so yes gives "1#0" and no gives
     * "0#1". Logs and returns null when nothing is checked.
     */
    public String getChecked(){
        int checkid=practice_judge_rg.getCheckedRadioButtonId();
        if (checkid == R.id.practice_judge_rb_yes) {
            return "1#0";
        } else if (checkid == R.id.practice_judge_rb_no) {
            return "0#1";
        } else {
            Log.e(TAG, "judge id error");
        }
        return null;
    }
    /**
     * Replays a stored answer: check_option[0]==1 means yes was chosen, and any other value is
     * treated as no. isRight==1 marks only the chosen button right; otherwise the chosen one is
     * marked wrong and the other right. The array must hold at least one element.
     */
    public void setPreChecked(int[] check_option,int isRight){
        practice_judge_rb_yes.setClickable(false);
        practice_judge_rb_no.setClickable(false);
        if(isRight==1){
            if(check_option[0]==1){
                practice_judge_rb_yes.setButtonDrawable(R.drawable.right);
            }else{
                practice_judge_rb_no.setButtonDrawable(R.drawable.right);
            }
        }else{
            if(check_option[0]==1){
                practice_judge_rb_yes.setButtonDrawable(R.drawable.wrong);
                practice_judge_rb_no.setButtonDrawable(R.drawable.right);
            }else{
                practice_judge_rb_yes.setButtonDrawable(R.drawable.right);
                practice_judge_rb_no.setButtonDrawable(R.drawable.wrong);
            }
        }
    }
}
