package films.nixac.fanfightclub.helpers;

import android.os.CountDownTimer;

/**
 * Counts down on the main thread and hands each tick and the finish to its listener.
 */
public class NixacCountDownTimer extends CountDownTimer {

    private final NixacCountDownTimerInterface listener;

    public NixacCountDownTimer(long millisInFuture, long countDownInterval, NixacCountDownTimerInterface listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }

    public interface NixacCountDownTimerInterface {
        void onTick(long millisUntilFinished);
        void onFinish();
    }
}
