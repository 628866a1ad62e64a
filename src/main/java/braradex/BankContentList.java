package braradex;

import java.util.Collections;
import java.util.LinkedList;

import javax.swing.AbstractListModel;
import javax.swing.JList;

/**
  * A list model that shows the sorted site names of a bank
  * and keeps them updated in a JList.
 */
class BankContentList extends AbstractListModel implements BankListener{
    Bank bank;
    JList graphicList;

    LinkedList<String> list;
    
    /** Creates a list of entries
     * 
     * @param bank
     * @param parent reference to the JList
     * to display the string list
     */
    public BankContentList(Bank bank,JList parent){
    	this.bank=bank;
        bank.addListener(this);
        list=new LinkedList<String>();
        graphicList=parent;
        // Fills the list once now; later changes arrive through the listener.
        bankChanged();
    }

    @Override
    public int getSize(){
        return list.size();
    }

    @Override
    public Object getElementAt(int index){
        return list.get(index);
    }

    @Override
    public void bankChanged(){
        list.clear();
        for(EntryNode node: bank.getNodes()){
            // Shows whatever bytes the site holds, so a site that is still encrypted appears
            // garbled.
            list.add(node.getSite().toString());
        }
        Collections.sort(list);
        // The JList gets a fresh array each time, not a live view of this list.
        if(graphicList!=null)
            graphicList.setListData(list.toArray());
    }

}
