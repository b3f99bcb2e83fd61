/*
 * Background thread base that runs a subclass's checkedRun() and records whether it succeeded, any
 * throwable it raised, and that it finished. Pages read these through isDone(), isSuccessfull()
 * and getException(). Progress values come from the subclass's abstract getters.
 */
package janus.gui.wizard;

public abstract class WizardTask extends Thread {
    private Throwable exception = null;
    private boolean successfull = false;
    private boolean done = false;

    public WizardTask(String threadName) {
        super(threadName);
    }

    public abstract boolean checkedRun() throws Exception;

    public Throwable getException() {
        return exception;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isSuccessfull() {
        return successfull;
    }

    public abstract int getLength();

    public abstract int getProgression();

    public abstract String getProgressionString();

    public void run() {
        // Resets all outcome state at the start. done is set to true only after the success flag
        // on the normal path, and before the exception is stored on the throwing path.
        successfull = false;
        exception = null;
        done = false;

        try {
            successfull = checkedRun();
            done = true;
        } catch(Throwable t) {
            // Any Throwable, errors included, counts as failure and is kept for getException().
            successfull = false;
            done = true;
            exception = t;
        }
    }
}
