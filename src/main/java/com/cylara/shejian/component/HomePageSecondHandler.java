/*
 * Main-thread handler that applies HomePageSecondView's data messages to its views. 256 and 400
 * show the first tip of a tips entity, 257 and 401 redraw today's recommendation, and 258 and 700
 * update the recording panel. 400 and 401 store msg.obj on the view before drawing, 258 and 700
 * store it when it is non-null, and 256 and 257 rely on fields the sender set; 257 ignores
 * msg.obj. Unknown codes are ignored.
 */
package com.cylara.shejian.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cylara.shejian.R;
import com.cylara.shejian.entity.DailyTipsEntity;
import com.cylara.shejian.entity.DeviceInfo;
import com.cylara.shejian.entity.MomentInfo;
import com.cylara.shejian.net.DateUtils;

final class HomePageSecondHandler extends Handler {
    
    private final HomePageSecondView view;
    
    HomePageSecondHandler(HomePageSecondView homePageSecondView, Looper mainLooper) {
        // Bound to the looper passed in, the main looper in HomePageSecondView, so handleMessage
        // may touch views.
        super(mainLooper);
        view = homePageSecondView;
    }

    @Override
    public void handleMessage(Message msg) {
        int msgType = msg.what;
        switch (msgType) {
        
        case 256: {
            DailyTipsEntity tips = (DailyTipsEntity) msg.obj;
            // Restarts the tip pager at index 0, which also resets the view's tipsIndex.
            view.showTips(tips, 0);
            break;
        }
      
        case 257: {
            view.updateDailyRec();
            break;
        }
        case 258:
        // 258 and 700 both replace the stored record. A 700 without a record (the saved profile
        // details) keeps the stored one and the views as they were.
        case 700: {
            // 更新录音数据
            if (msg.obj != null) {
                view.myRec = (MomentInfo)msg.obj;
            }
            if (view.myRec != null) {
                // read selects the recorded state: count title, contents, image, time and progress
                // are shown and the registration panel is hidden.
                if (view.myRec.read) {
                    view.regLayout.setVisibility(View.GONE);
                    view.myRecContents.setVisibility(View.VISIBLE);
                    
                    int rmdCount = view.myRec.count;
                    String myRecCount = view.getResources().
                            getString(R.string.home_page_third_rest_str, rmdCount);
                    view.myRecTitle.setText(myRecCount);
                    
                    String myRecContent = view.myRec.content;
                    view.myRecContents.setText(myRecContent);
                    
                    view.myRecImage.setVisibility(View.VISIBLE);
                    long recTime = view.myRec.timestamp;
                    String formatTime = DateUtils.formatTime(recTime);
                    String curRecTime = view.getResources().
                            getString(R.string.home_page_third_time, formatTime);
                    view.myRecTime.setVisibility(View.VISIBLE);
                    view.myRecTime.setText(curRecTime);
                    
                    view.progressBar.setVisibility(View.VISIBLE);
                   // 将进度条显示出来
                    int sum = 32850;
                    // The percentage of 32850 left after subtracting rmdCount, floored at 10:
                    // rmdCount 16425 gives 50, rmdCount 32000 gives 2 which becomes 10, and any
                    // count above 32850 gives a negative value that also becomes 10.
                    int progress = (int)(((sum - rmdCount) / (float)sum) * 100);
                    progress = progress > 10 ? progress : 10;
                    
                    view.progressBar.setProgress(progress);
                    
                } else {
                    //将两个组件全部设置
                    view.regLayout.setVisibility(View.VISIBLE);
                    view.myRecContents.setVisibility(View.GONE);
                    view.myRecImage.setVisibility(View.GONE);
                    view.myRecTime.setVisibility(View.GONE);
                    view.progressBar.setVisibility(View.GONE);
                }
                
            }
            break;
        }
        case 400: {
            view.dailyTips = (DailyTipsEntity) msg.obj;
            view.showTips(view.dailyTips, 0);
            break;
        }
        case 401: {
            // Stores the recommendation before drawing so clicks and refresh use the new one.
            view.dailyRec = (DeviceInfo) msg.obj;
            view.updateDailyRec();
            break;
        }
        }
    }
}
