// Stand-in for ButterKnife's Unbinder (com.jakewharton:butterknife): releases the views that a
// generated $$ViewBinder bound to its target.
package butterknife;

public interface Unbinder {
    void unbind();

    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
