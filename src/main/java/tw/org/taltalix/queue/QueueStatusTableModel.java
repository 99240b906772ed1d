/*
 * Backs a Swing table with queue status rows taken from the MessageQueueService singleton. The
 * status array is reloaded every time fireTableDataChanged runs, whether from the five-second
 * Swing Timer, from add or from remove, so rows and notifications stay in step. Row indexes always
 * refer to the latest snapshot.
 */
package tw.org.taltalix.queue;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.Timer;

import tw.org.taltalix.ui.AddRemoveTableModel;
import tw.org.taltalix.ui.AddRemoveTablePanel;

public class QueueStatusTableModel extends AddRemoveTableModel
{
	private static int DELAY=5*1000;
	private MessageQueueService mqservice;
	private QueueStatus [] status;
	private DateFormat format;

    public QueueStatusTableModel()
    {
        // Seven headers, one per column index handled in getValueAt.
        super(new String [] {"名稱", "資料類型", "大小", "剩餘容量", "建立時間","最後讀取時間","最後寫入時間"});
        format=new SimpleDateFormat("MM/dd HH:mm:ss.SSS");
        mqservice=MessageQueueService.getInstance();
        status=mqservice.getQueueStatus();
        
        // The Swing Timer fires on the event dispatch thread every DELAY ms and is never stopped
        // here.
        Timer t=new Timer(DELAY, new ActionListener(){
         public void actionPerformed(ActionEvent e){
                QueueStatusTableModel.this.fireTableDataChanged();
            }
        });
        t.start();
    }
    
	/**
	 * Overridden so the snapshot is reloaded before listeners are told to repaint; without this
	 * the view would keep stale rows.
	 */
	public void fireTableDataChanged()
	{
		status=mqservice.getQueueStatus();
		super.fireTableDataChanged();
	}
    public void add(){
        mqservice.addQueue();
        fireTableDataChanged();
    }
    public void edit(int i){
        
    }
    public void remove(int i){
        // i indexes the current snapshot, so the deleted queue is the one shown in that row at the
        // last refresh.
        mqservice.delQueue(status[i].getName());
        fireTableDataChanged();
    }

    public int getRowCount(){ return status.length; }
    
	public Object getValueAt(int row,int col)
	{
		switch(col)
		{
			case 0:
				return status[row].getName();
			case 1:
				// Types are joined with a trailing comma, for example "0,1," for types 0 and 1; no
				// types gives an empty string.
				int [] types=status[row].getTypes();
				StringBuilder sb=new StringBuilder();
				for(int i=0;i<types.length;i++)
					sb.append(types[i]).append(",");
				return sb.toString();
			case 2:
				return new Integer(status[row].getSize());
			case 3:
				return new Integer(status[row].getRemainingCapacity());
			case 4:
				// Times are millisecond epoch values shown as month/day and time to the
				// millisecond.
				return format.format(new Date(status[row].getCreationTime()));
			case 5:
				return format.format(new Date(status[row].getLastPopTime()));
			case 6:
				return format.format(new Date(status[row].getLastPushTime()));
		}
		// Any column outside 0 to 6 shows N/A.
		return "N/A";
	}    

    public static void main(String[] args)
    {
		QueueStatusTableModel qstm=new QueueStatusTableModel();
		AddRemoveTablePanel artp=new AddRemoveTablePanel(qstm);
		artp.setPreferredSize(new Dimension(640,200));
        JOptionPane.showMessageDialog(null, artp, "MessageQueueStatus",JOptionPane.PLAIN_MESSAGE);
    }
}
