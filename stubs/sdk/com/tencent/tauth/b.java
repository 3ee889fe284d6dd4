// Stand-in for the Tencent Open SDK's UI listener.
package com.tencent.tauth;

public interface b {
	void a(); // cancelled

	void a(d error);

	void a(Object result); // completed
}
