/*
 * The title is fixed at construction; only the done flag can change afterwards.
 */
package model;

/**
 * One todo of the day; Gson stores the list of them as JSON.
 */
public class TodoItem {
    private String title;
    private boolean done;

    public TodoItem(String title, boolean done) {
        this.title = title;
        this.done = done;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Changes only this object.
     */
    public void setDone(boolean done) {
        this.done = done;
    }
}
