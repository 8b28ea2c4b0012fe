// Stand-in for RichFaces 3 (org.richfaces.component): what rich:fileUpload did with an upload, for a plain
// h:inputFile bound to an uploader's uploadData.
package org.richfaces.component;

import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.el.ELContext;
import javax.el.ELException;
import javax.el.ELResolver;
import javax.faces.context.FacesContext;
import javax.servlet.http.Part;

import org.richfaces.model.UploadItem;

/**
 * faces-config.xml's el-resolver: an h:inputFile's file (a servlet Part) set into a List property (SAT's
 * uploaders' uploadData) becomes the list's one {@link UploadItem}, kept in a temporary file: the property's setter
 * gets a new list, else the list its getter gives is filled. No file chosen leaves the list as it is.
 */
public class FileUploadELResolver extends ELResolver {

    @Override
    @SuppressWarnings("unchecked")
    public void setValue(ELContext context, Object base, Object property, Object value) {
        boolean noFile = value == null && multipart();
        PropertyDescriptor descriptor = noFile || value instanceof Part ? listProperty(base, property) : null;
        if (descriptor == null) {
            return;
        }
        context.setPropertyResolved(true);
        if (value == null) {
            return;
        }
        try {
            List<UploadItem> items = new ArrayList<>(Collections.singletonList(toItem((Part) value)));
            if (descriptor.getWriteMethod() != null) {
                descriptor.getWriteMethod().invoke(base, items);
            } else {
                List<UploadItem> list = (List<UploadItem>) descriptor.getReadMethod().invoke(base);
                list.clear();
                list.addAll(items);
            }
        } catch (IOException | IllegalAccessException e) {
            throw new ELException(e);
        } catch (InvocationTargetException e) {
            throw new ELException(e.getCause());
        }
    }

    /** an upload's form: h:inputFile is no longer the current component when its value is set (after its children) */
    private static boolean multipart() {
        String type = FacesContext.getCurrentInstance().getExternalContext().getRequestContentType();
        return type != null && type.startsWith("multipart/");
    }

    private static UploadItem toItem(Part part) throws IOException {
        File file = File.createTempFile("upload", ".tmp");
        file.deleteOnExit();
        try (InputStream in = part.getInputStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return new UploadItem(part.getSubmittedFileName(), (int) part.getSize(), part.getContentType(), file);
    }

    private static PropertyDescriptor listProperty(Object base, Object property) {
        if (base == null || !(property instanceof String)) {
            return null;
        }
        try {
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(base.getClass()).getPropertyDescriptors()) {
                if (descriptor.getName().equals(property) && descriptor.getReadMethod() != null
                    && List.class.isAssignableFrom(descriptor.getPropertyType())) {
                    return descriptor;
                }
            }
        } catch (IntrospectionException e) {
            throw new ELException(e);
        }
        return null;
    }

    @Override
    public Object getValue(ELContext context, Object base, Object property) {
        return null;
    }

    @Override
    public Class<?> getType(ELContext context, Object base, Object property) {
        if (!multipart() || listProperty(base, property) == null) {
            return null;
        }
        context.setPropertyResolved(true);
        return Object.class; // the EL implementation coerces the Part to this type before setValue: left as it is
    }

    @Override
    public boolean isReadOnly(ELContext context, Object base, Object property) {
        return false;
    }

    @Override
    public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext context, Object base) {
        return Collections.emptyIterator();
    }

    @Override
    public Class<?> getCommonPropertyType(ELContext context, Object base) {
        return null;
    }
}
