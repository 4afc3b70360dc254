/*
 * Tracks open activities in one static list so they can be finished together. add and remove are
 * called from outside. cleanAll finishes and drops every entry, and cleanAndKick does the same
 * except for activities whose class simple name is WelcomeActivity. The list operations are
 * synchronized on the singleton returned by getInstance.
 */
package com.dalvebex.game.manager;

import android.app.Activity;
import android.content.Context;

import com.dalvebex.game.activity.GameBaseActivity;

import java.util.ArrayList;
import java.util.List;

/***
 * activity管理类
 *
 */
public class ActivityController {
    private static ActivityController instance;
    private static List<Activity> activities=new ArrayList<Activity>();
    
    private ActivityController(){
    }
    
    public static ActivityController getInstance(){
        if(instance==null){
            synchronized (ActivityController.class) {
                if(instance==null){
                    instance=new ActivityController();
                }
            }
        }
        return instance;
    }
    
    public synchronized  void add(Activity activity){
        if(null!=activity){
            activities.add(activity);
        }
    }
    
    public synchronized void cleanAll(){
        for(Activity act:activities){
            act.finish();
        }
        activities.clear();
    }
    
    public synchronized void remove(Activity activity){
        if(null!=activity){
            activities.remove(activity);
        }
    }

    public void removeGameParkActivity(GameBaseActivity activity){
    }

    public synchronized void cleanAndKick(Context context){
        // Matches are collected first and removed afterwards, because removing from activities
        // during the for-each loop would throw ConcurrentModificationException.
        ArrayList<Activity> tempActivities = new ArrayList<Activity>();
        if(null!=activities&&activities.size()>0){
            for(Activity act:activities){
                // Matching is by the simple class name string, so renaming that class changes
                // which activity survives.
                if(!act.getClass().getSimpleName().equals("WelcomeActivity")){
                    tempActivities.add(act);
                    act.finish();
                }
            }
            for(Activity act : tempActivities){
                activities.remove(act);
            }
        }
        tempActivities.clear();
    }
}
