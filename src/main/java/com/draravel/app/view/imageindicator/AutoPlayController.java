/*
 * Pages an ImageIndicatorView's ViewPager on a timer by posting delayed messages to its own
 * handler, which calls onTick back. loop() starts a chain after loopInterval, and each tick that
 * continues posts the next one after pauseInterval, moving at most one page per tick. Paging
 * bounces between the last index and index 0. A tick does not page while the view's refresh time
 * is within 2000 ms. The chain ends when broadcasting is off or loopCount passes maxLoops.
 */
package com.draravel.app.view.imageindicator;

import android.os.Handler;
import android.os.Message;

public class AutoPlayController
{
    //===================== 常量定义 ==========================//
    /**默认轮播间隔时间*/
    private static final long DEFAULT_LOOP_INTERVAL = 2000;

    /**停顿间隔*/
    private static final long DEFAULT_PAUSE_INTERVAL = 3000;
    /**空转消息*/
    private static final int MSG_IDLE = 1;

    /**轮播消息*/
    private static final int MSG_LOOP = 0;

    /**无限循环*/
    private static final int UNLIMITED = -1;

    //===================== 成员变量 ==========================//
    /**是否广播*/
    private boolean broadcastEnabled = false;

    /**是否暂停*/
    private boolean paused = false;

    /**轮播间隔时间*/
    private long loopInterval = DEFAULT_LOOP_INTERVAL;

    /**停留间隔时间*/
    private long pauseInterval = DEFAULT_PAUSE_INTERVAL;

    /**方向标记*/
    private int direction = 0;

    /**播放总次数*/
    private int maxLoops = UNLIMITED;

    /**播放当前次数*/
    private int loopCount = 0;

    /**消息句柄*/
    private Handler handler = null;

    /**视图*/
    private ImageIndicatorView indicatorView = null;

    /**
     * 构造函数封装
     * @param view
     */
    public AutoPlayController(ImageIndicatorView view)
    {
        this.indicatorView = view;
        // The handler binds to the constructing thread's Looper. Build this controller on the
        // thread that owns the ViewPager, because ticks page it directly.
        handler = new AutoPlayHandler(this);
    }

    /**
     * 中断时间
     *
     * @param loopInterval 首次轮播的延迟时间
     * @param pauseInterval 每次切换的间隔时间
     */
    public void setBroadcastTimeIntevel(long loopInterval, long pauseInterval)
    {
        // loopInterval only delays the first tick in loop(); pauseInterval spaces all later ticks.
        this.loopInterval = loopInterval;
        this.pauseInterval = pauseInterval;
    }

    /**
     * 是否一直循环
     *
     * @param flag true是，false不是
     */
    public void setBroadcastEnable(boolean flag)
    {
        this.broadcastEnabled = flag;
    }

    /**
     * 循环次数 -1 无限次
     * @param n 次数
     */
    public void setBroadCastTimes(int n)
    {
        // -1 means no limit. Otherwise paging continues while loopCount <= n, so n = 2 lets the
        // forward pass end three times before the chain stops.
        maxLoops = n;
    }

    /**
     * 循环的外部接口
     */
    public void loop()
    {
        if (broadcastEnabled)
        {
            // Every continuing tick posts exactly one follow-up. Calling this again while a chain
            // runs starts a second chain and doubles the paging rate.
            handler.sendEmptyMessageDelayed(MSG_LOOP, loopInterval);
        }
    }

    /**
     * 暂停
     */
    public void setPause()
    {
        // Paused ticks still reschedule, so setResume() picks up the same chain without another
        // loop() call.
        this.paused = true;
    }

    /**
     * 恢复
     */
    public void setResume()
    {
        this.paused = false;
    }

    /**
     * 消息传递
     * @param msg
     */
    protected void onTick(Message msg)
    {
        if (!broadcastEnabled)
        {
            // Not reposting ends the chain; after re-enabling, loop() must be called again.
            return;
        }

        if (paused)
        {
            handler.sendEmptyMessageDelayed(MSG_LOOP, pauseInterval);
            return;
        }

        //===========  判断是否超过了间隔时间 ===========//
        if (System.currentTimeMillis() - indicatorView.getRefreshTime() > DEFAULT_LOOP_INTERVAL)
        {
            //===========  未超过循环次数 ===========//
            if (maxLoops == -1 || loopCount <= maxLoops)
            {
                //===========  正循环 ===========//
                if (direction == 0)
                {
                    //===========  索引在范围内 ===========//
                    if (indicatorView.getCurrentIndex() < indicatorView.getTotalCount())
                    {
                        //===========  如果是最后一个 ===========//
                        if (indicatorView.getCurrentIndex() == indicatorView.getTotalCount() - 1)
                        {
                            // At the last page the tick counts a pass and turns without moving.
                            // With 3 pages: 0 to 1, 1 to 2, turn at 2, 2 to 1, 1 to 0, turn at 0.
                            loopCount++;
                            direction = 1;
                        }
                        else
                        {
                            //===========  切换 ===========//
                            indicatorView.getViewPager().setCurrentItem(indicatorView.getCurrentIndex() + 1, true);
                        }
                    }
                    //=========== 如果是反向循环 ===========//
                }
                else
                {
                    //===========  索引不小于开始索引 ===========//
                    if (indicatorView.getCurrentIndex() >= 0)
                    {
                        //===========  当前是第一个 ===========//
                        if (indicatorView.getCurrentIndex() == 0)
                        {
                            // Turning at index 0 is not counted in loopCount.
                            direction = 0;
                        }
                        else
                        {
                            //=========== 切换 ===========//
                            indicatorView.getViewPager().setCurrentItem(indicatorView.getCurrentIndex() - 1, true);
                        }
                    }
                }
                //===========  延迟发送消息 ===========//
                handler.sendEmptyMessageDelayed(MSG_LOOP, pauseInterval);
            }
        }
        else
        {
            //===========  发送延迟消息 ===========//
            handler.sendEmptyMessageDelayed(MSG_LOOP, pauseInterval);
        }
    }
}
