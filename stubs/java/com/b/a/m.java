// Stands in for the image-loading library's load callback.
package com.b.a;

public interface m {
    void a();

    void b();
}
