package com.allaria.common.debug.activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every recorded request of this process, oldest first. Filled from the request threads.
 */
public class RequestRecords {
	public static final List<RequestRecord> records = Collections
			.synchronizedList(new ArrayList<RequestRecord>());
}
