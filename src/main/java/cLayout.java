/*
 * Plain data for one display slot: its rectangle, camera index, a flag and a picture.
 */
import java.awt.Image;
import java.awt.Rectangle;

public class cLayout
{
	public Rectangle	rect;
	public int			nCamIndex;
	public boolean		bOPMenuDirtybit;
	public Image		img;
}
