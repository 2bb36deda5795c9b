/*
 * Plain holder for a list of CommentItem entries, a count and a hasMore string.
 */
package app.novel.model;

import java.util.List;

public class RecordList{
	public int count;

	public List<CommentItem> adsByPosition ;
	public void setItems(List<CommentItem> items){
		this.adsByPosition=items;
	}

    public String hasMore;


}
