package com.valtedor.camera.football;

import com.valtedor.camera.define.SpriteIndex;

import gl.RecordingGL;

import mb.vmg.Res;
import mb.vmg.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as a phone does, with Robolectric as its host (see Phone), and runs 600 frames
 * while a bright block, a hand, waves across the dark camera picture. Every 30 frames it prints the
 * game state, the sprites drawn (id:frame) and what Touch saw. Registration is not given, so the
 * mode page waits. An example, not a test: mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		// Each frame pauses 10 ms, so the 600 frames take at least six seconds of real time.
		Phone phone = new Phone();
		for (int frame = 0; frame < 600; frame++) {
			phone.frame(Phone.wave(frame, 0, 544, 32, 96, 80));
			if (frame % 30 == 0) {
				StringBuilder drawn = new StringBuilder();
				for (RecordingGL.Draw d : phone.gpu.draws)
					drawn.append(' ').append(Phone.sprite(d));
				// Counts the second batch's sprites that already have a texture, so the output
				// shows loading progress as the frames go by.
				int uploaded = 0;
				for (int i : SpriteIndex.SECOND_LOAD_SP)
					uploaded += Res.Sp.get(i).texture != null ? 1 : 0;
				System.out.printf("frame %3d: state %d, second batch %d/%d uploaded, drawn%s%n", frame,
						phone.host.page2.getGameState(), uploaded, SpriteIndex.SECOND_LOAD_SP.length, drawn);
				System.out.printf("           HandFlag %b, hand %s, PersonX %d%n", Touch.HandFlag,
						Touch.hr.toShortString(), Touch.PersonX);
			}
			Thread.sleep(10);
		}
	}
}
