/*
 * Runs a horizontally swiped row of Items, one of them selected at a time. layoutFrom puts the
 * selected item at its centered spot and lines the others up on each side, while offset shifts the
 * whole row during a drag or animation. update is a state machine: a pointer of type 0 starts
 * Drag, type 2 moves offset, and type 1 calls onRelease, which picks a target and enters Animate.
 * Animate steps offset toward the target and ends with layoutFrom, which folds offset back into
 * the positions; a new type 0 pointer during Animate starts AnimatedDrag. setItems must run before
 * draw or update, because items starts null.
 */
package com.velnerio.game.elsara;

import com.elsara.game.framework.Game;
import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Texture;
import com.elsara.game.framework.Input.Pointer;
import java.util.List;

public final class ItemScroller {
	public enum DragState {
		Idle,
		Drag,
		Animate,
		AnimatedDrag
	}
	
	int startX = 0;
	int startY = 0;
	int offset = 0;
	/**
	 * Pixels that offset still has to travel to put the selected item at its centered spot; a
	 * positive value means offset decreases.
	 */
	int animRemaining = 0;
	int pointerId = 0;
	/**
	 * Drags shorter than this many pixels move by one item; layoutFrom sets it to half the widest
	 * item plus spacing, so 200-pixel items with spacing 60 give 160.
	 */
	int snapThreshold = 50;
	int offsetAtDragStart = 0;
	
	public Texture background = null;
	Game host = null;
	DragState state = DragState.Idle;
	List items = null;
	int spacing = 60;
	
	public int selected = 0;
	
	float elapsed = 0;
	float fraction = 0f;
	int speed = 600;
	
	public ItemScroller(Game host) {
		this.host = host;
	}
	
	public final void draw() {
		Canvas batch = this.host.getCanvas();

		if(this.background != null)
			batch.drawTexture(this.background, 0, 0);

		int screenW = batch.getWidth();
		
		final int n = this.items.size();
		for(int i = 0; i < n; i++) {
			Item item = (Item) this.items.get(i);
			
			int x = item.x + this.offset;
			// Item x excludes the scroll, so offset is added here, and only items that overlap 0
			// to screenW are drawn.
			boolean draw = x + item.getWidth() > 0 && x < screenW;

			if(draw) {
				item.draw(this.offset);
			}
		}
	}
	
	private void onRelease(Pointer pointer) {
		state = DragState.Idle;
		
		// Under 20 pixels of the pointer's own travel counts as a tap; under snapThreshold moves
		// one item in the drag direction; larger drags snap to the nearest item. The offset may
		// also hold part of an animation, so it is not the travel.
		int dragged = pointer.x - startX;
		if(Math.abs(dragged) < 20) {
			// Barely moved: treat the release as a tap on an item
			final int n = this.items.size();
			int i = 0;
			for(; i < n; i++) {
				Item item = (Item) this.items.get(i);
				
				int x = pointer.x;
				int y = pointer.y;
				boolean xh = item.x + offset <= x && item.x + offset + item.getWidth() >= x;
				boolean yh = item.y <= y && item.y + item.getHeight() >= y;
				boolean hit = xh && yh;
				if(hit) {
					if(this.selected == i)
						item.onTap();
					
					scrollTo(i);
					break;
				}
			}
			
			// i equals n only when no item was hit; a tap on empty space then falls through to the
			// snap below.
			if(i != n) {
				return;
			}
		} else if(Math.abs(dragged) < snapThreshold) {
			// A leftward (negative) drag moves to the next item and a rightward one to the
			// previous; scrollTo clamps at both ends.
			if(dragged < 0) {
				scrollTo(selected + 1);
				return;
			} else {
				scrollTo(selected - 1);
				return;
			}
		}
		
		int n = this.items.size();
		
		if(n == 0)
			return;

		// Snap to the item closest to its centered position
		int dist = 0;
		int distBefore = 0;
		int i = 0;
		// dist is how far each item sits from its centered spot. The scan stops at the first item
		// that is farther away than the one before it, then steps back one. For distances 300, 40
		// and -220 it breaks at i 2, selects item 1 and animates 40 pixels.
		for(; i < n; i++) {
			Item item = (Item) this.items.get(i);

			distBefore = dist;
			dist = item.x + offset - item.centerX;
			
			if(i != 0 && Math.abs(distBefore) < Math.abs(dist)) {
				i--;
				break;
			}
		}
		
		// After a break, i is at least 0. With no break, each item was no farther than the one
		// before it, so the last item is chosen with its own distance.
		if(i >= 0 && i < n) {
			this.selected = i;
			this.animRemaining = distBefore;
		} else if(i == n) {
			this.selected = --i;
			this.animRemaining = dist;
		}
		
		this.state = DragState.Animate;
		computeSpeed();
	}
	
	private void scrollTo(int i) {
		final int n = items.size();
		
		if(n == 0)
			return;
		
		// Out-of-range targets are clamped, so selectNext on the last item animates back to that
		// same item.
		if(i <= 0) {
			this.selected = 0;
		} else if(i >= n) {
			this.selected = n - 1;
		} else {
			this.selected = i;
		}
		
		Item item = (Item) this.items.get(this.selected);
		this.animRemaining = item.x + offset - item.centerX;
		computeSpeed();
		this.state = DragState.Animate;
	}
	
	private void computeSpeed() {
		// Average drag speed in pixels per second, never below 600: 300 pixels in 0.25 s gives
		// 1200. With no drag time yet, as after a relayout, it is 600.
		speed = this.elapsed > 0 ? Math.abs(Math.round((1 / this.elapsed) * offset)) : 0;

		if(speed < 600)
			speed = 600;
	}
	
	public final void layoutFrom(int index) {
		int n = this.items.size();
		
		this.state = DragState.Idle;
		
		// An index outside the list changes nothing except the state, which has already been set
		// to Idle.
		if(index >= 0 && index < n) {
			int margin = spacing;
			int maxW = 0;
			
			int x = 0;
			int backX = 0;
			for(int i = index; i < n; i++) {
				Item item = (Item) this.items.get(i);
				
				if(i == index) {
					// Example: index 1 with centerX 300, width 200 and spacing 60 puts item 1 at
					// 300 and item 2 at 560, and puts a 200-wide item 0 at 40.
					x = item.centerX;
					backX = x;
				}
				
				if(item.getWidth() > maxW) {
					maxW = item.getWidth();
				}
				
				item.x = x;
				item.y = item.centerY;
				x = item.x + margin + item.getWidth();
			}
			
			for(int i = index - 1; i >= 0; i--) {
				Item item = (Item) this.items.get(i);
				
				item.x = backX - margin - item.getWidth();
				item.y = item.centerY;
				
				backX = item.x;
				
				if(item.getWidth() > maxW)
					maxW = item.getWidth();
			}

			this.selected = index;
			this.offset = 0;
			this.animRemaining = 0;
			this.elapsed = 0;
			
			this.snapThreshold = maxW/2 + margin;
		}
	}
	
	public final void setItems(List items) {
		this.items = items;
		
		layoutFrom(0);
	}
	
	public final void update(List pointers, float deltaTime) {
    	if(this.state == DragState.Idle) {
    		if(pointers.size() > 0) {
    			for(int i = 0, n = pointers.size(); i < n; i++) {
    				Pointer pointer = (Pointer) pointers.get(i);
    				
    				if(pointer.type == 0) {
    					startX = pointer.x;
    					startY = pointer.y;
    					pointerId = pointer.id;
    					elapsed = 0;
    					state = DragState.Drag;
    					return;
    				}
    			}
    		}
    	} else if(this.state == DragState.Drag) {
			elapsed += deltaTime;
			
    		if(pointers.size() > 0) {
    			for(int i = 0, n = pointers.size(); i < n; i++) {
    				Pointer pointer = (Pointer) pointers.get(i);
    				
    				if(pointer.id == pointerId) {
    					if(pointer.type == 1) {
    						offset = pointer.x - startX;
    						onRelease(pointer);
    						return;
    					} else if(pointer.type == 2) {
    						offset = pointer.x - startX;
    					}
    				}
    			}
    		}
    		
    		// If the tracked pointer is no longer down and no release was seen, the scroller
    		// animates to the first item.
    		if(!host.getInput().isTouchDown(pointerId)) {
    			state = DragState.Idle;
    			scrollTo(0);
    		}
    	} else if(this.state == DragState.Animate) {
	    	if(pointers.size() > 0) {
				for(int i = 0, n = pointers.size(); i < n; i++) {
					Pointer pointer = (Pointer) pointers.get(i);
					
					if(pointer.type == 0) {
						startX = pointer.x;
						startY = pointer.y;
						pointerId = pointer.id;
						elapsed = 0;
						offsetAtDragStart = offset;
						state = DragState.AnimatedDrag;
						return;
					}
				}
			}

			if(this.animRemaining != 0) {
				// Carry the fractional part of the step over to the next frame
				float tempSpeed = fraction + speed * deltaTime;
				// At speed 600 and a 0.016 s frame, 9.6 gives a 9-pixel step and carries 0.6 to
				// the next frame.
				int speedInt = (int) tempSpeed;
				fraction = tempSpeed - speedInt;
				
				if(animRemaining > 0) {
					if(animRemaining > speedInt) {
						animRemaining -= speedInt;
						offset -= speedInt;
					} else {
						// The last step lays the row out again around the selected item, which
						// lands it exactly and sets the state to Idle.
						layoutFrom(selected);
					}
				} else if(animRemaining < 0) {
					if(Math.abs(animRemaining) > speedInt) {
						animRemaining += speedInt;
						offset += speedInt;
					} else {
						layoutFrom(selected);
					}
				}
			} else {
				state = DragState.Idle;
			}
		} else if(state == DragState.AnimatedDrag) {
			elapsed += deltaTime;
			
    		if(pointers.size() > 0) {
    			for(int i = 0, n = pointers.size(); i < n; i++) {
    				Pointer pointer = (Pointer) pointers.get(i);
    				
    				if(pointer.id == pointerId) {
    					if(pointer.type == 1) {
    						offset = offsetAtDragStart + pointer.x - startX;
    						onRelease(pointer);
    						return;
    					} else if(pointer.type == 2) {
    						offset = offsetAtDragStart + pointer.x - startX;
    					}
    				}
    			}
    		}
    		
    		if(!host.getInput().isTouchDown(pointerId)) {
    			state = DragState.Idle;
    			scrollTo(0);
    		}
		}
	}
	
	public final void selectPrevious() {
		scrollTo(selected - 1);
	}
	
	public final void selectNext() {
		scrollTo(selected + 1);
	}
	
	public final DragState getState() {
		return this.state;
	}
}
