/*
 * Mutable holder of public int and String fields, with no behavior.
 */
package unnamed;

public class ChatRecord
{
	public int type;

	public int x;

	public int y;

	public int code;

	public String name;

	public String text;

	public int count;
}
