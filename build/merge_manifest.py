"""Merges the libraries' manifests into the app's: their permissions and application components and meta-data."""
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', 'http://schemas.android.com/tools')
app_file, out_file, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
root = ET.parse(app_file).getroot()
package = root.get('package')
application = root.find('application')
seen = {(e.tag, e.get(A + 'name')): e for e in list(root) + list(application)}
for lib in libs:
    lib_root = ET.parse(lib).getroot()
    extra = [(root, e) for e in lib_root if e.tag == 'uses-permission']
    lib_app = lib_root.find('application')
    if lib_app is not None:
        extra += [(application, e) for e in lib_app]
    for parent, element in extra:
        key = (element.tag, element.get(A + 'name'))
        if key not in seen:
            seen[key] = element
            parent.append(element)
        elif element.tag == 'service':
            # several libraries declare one service (e.g. Firebase's component discovery): join its meta-data
            names = {child.get(A + 'name') for child in seen[key]}
            seen[key].extend(child for child in element if child.get(A + 'name') not in names)
text = ET.tostring(root, encoding='unicode').replace('${applicationId}', package)
open(out_file, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + text)
