/*
 * Forwards TIM message callbacks to java.util.Observable observers, with one notification per
 * message. The lazily created singleton registers itself with TIMManager in its constructor.
 * notifyMessage lets other code push a message through the same observers. clear unregisters the
 * instance and drops the cached reference.
 */
package unnamed;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

public class MessageObservable extends Observable implements TIMMessageListener{
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile MessageObservable instance;
    private MessageObservable(){
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageObservable getInstance(){
        if(instance == null){
            synchronized(MessageObservable.class){
                if(instance == null){
                    instance = new MessageObservable();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for(TIMMessage msg:msgs){
            // setChanged must come before each notifyObservers, because Observable notifies nobody
            // unless the changed flag is set and clears the flag afterwards.
            setChanged();
            notifyObservers(msg);
        }
        return false;
    }

    /**
     * This delivers one message exactly as if it had come from the listener callback.
     */
    public void notifyMessage(TIMMessage msg){
        setChanged();
        notifyObservers(msg);
    }

    public void clear(){
        // Stops this instance listening to TIMManager and drops the cached reference; the next
        // getInstance builds a new instance and registers that one.
        TIMManager.getInstance().removeMessageListener(this);
        instance = null;
    }
}
