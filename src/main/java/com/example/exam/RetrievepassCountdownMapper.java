/*
 * Maps elapsed seconds from the countdown stream to the seconds left out of 120; for example, 0
 * gives 120 and 119 gives 1.
 */
package com.example.exam;

import rx.functions.Func1;

class RetrievepassCountdownMapper implements Func1 {
	final RetrievepassActivity activity;
	
	RetrievepassCountdownMapper(RetrievepassActivity retrievepassActivity) {
		activity=retrievepassActivity;
	}

	public Integer toRemainingSeconds(Long elapsedSeconds) {
		return 120 - elapsedSeconds.intValue();
	}

	@Override
	public Object call(Object arg0) {
		return toRemainingSeconds((Long) arg0);
	}
}
