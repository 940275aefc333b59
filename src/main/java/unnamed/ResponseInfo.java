package unnamed;

/** What a first-page node's request answered beside its data; the nodes here pass it on and read nothing of it. */
public class ResponseInfo {
}
