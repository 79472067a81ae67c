#!/usr/bin/env python3
"""Data binding, written here as the data-binding compiler would: a plain layout (root tag layout/<name>_0, the ids and
binding_N tags the Impl maps) for each *BindingImpl and each view binding of the tree that has none yet, and the app
module's mapper com.jaltetro.huiben.DataBinderMapperImpl for the Impls in the build that no module mapper names, plus
androidx.databinding.DataBinderMapperImpl, which joins it and the module mappers. Then it arranges every layout of
res/layout, the ones it wrote and the others, so that their views stand apart (see "arrangement" below).
Run it again after files come into the build or views into layouts: python3 tools/databinding_gen.py ."""
import re, os, sys, glob
WT = sys.argv[1]
SRC = os.path.join(WT, 'src/main/java')
LAY = os.path.join(WT, 'src/main/res/layout')

def snake(s):
    s = re.sub(r'(?<=[a-z0-9])([A-Z])', r'_\1', s)
    s = re.sub(r'(?<=[A-Za-z])(?=[0-9])', '_', s)
    return s.lower()

left = set()
for line in open(os.path.join(WT, 'left-out.txt')):
    if line.strip() and not line.startswith('#'):
        left.add(line.split('#')[0].strip())
def mapper_in_build(m):
    return os.path.relpath(m, WT) not in left

# layouts named by the module mappers in the build (a left-out mapper's Impls go to the app mapper)
mapped = {}   # impl fq -> layout
for m in filter(mapper_in_build, glob.glob(SRC + '/**/DataBinderMapperImpl.java', recursive=True)):
    t = open(m).read()
    pkg = re.search(r'^package\s+([\w.]+);', t, re.M).group(1)
    for mm in re.finditer(r'"layout/(\w+)_0"\.equals\(tag\)\)\s*\{\s*return new (\w+)\(', t):
        mapped[pkg + '.databinding.' + mm.group(2)] = mm.group(1)

impls = {}
for f in glob.glob(SRC + '/**/*BindingImpl.java', recursive=True):
    t = open(f).read()
    pkg = re.search(r'^package\s+([\w.]+);', t, re.M).group(1)
    cls = os.path.basename(f)[:-5]
    impls[pkg + '.' + cls] = (f, t)

XMLNS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
def xml_tag(t):
    t = t.strip()
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        if t.startswith(p) and t.count('.') == 2:
            return t[len(p):]
    return t

def layout_for(fq, t):
    if fq in mapped:
        return mapped[fq]
    return snake(fq.rsplit('.', 1)[1][:-len('BindingImpl')])

def imports_of(t):
    return {b: a for a, b in re.findall(r'^import\s+([\w.]+\.(\w+));', t, re.M)}

def resolve(ty, imp):
    if '.' in ty:
        return ty
    if ty in imp:
        return imp[ty]
    return ty

def parse(t):
    imp = imports_of(t)
    ids = {}
    for mm in re.finditer(r'\w+\.put\(([\w.]+),\s*(\d+)\);', t):
        ids[int(mm.group(2))] = mm.group(1).rsplit('.', 1)[1]
    types = {}
    for mm in re.finditer(r'\(([\w.]+)\)\s*\w+\[(\d+)\]', t):
        types.setdefault(int(mm.group(2)), resolve(mm.group(1), imp))
    incs = {}
    for mm in re.finditer(r'setIncludes\(\s*(\d+),\s*new String\[\]\s*\{([^}]*)\},\s*new int\[\]\s*\{([^}]*)\},\s*new int\[\]\s*\{([^}]*)\}', t):
        names = [x.strip().strip('"') for x in mm.group(2).split(',')]
        slots = [int(x) for x in mm.group(3).split(',')]
        for n, s in zip(names, slots):
            incs[s] = n
    return ids, types, incs

def gen_layout(layout, ids, types, incs, cls):
    rt = xml_tag(types.get(0, 'android.widget.FrameLayout'))
    if rt in ('View',): rt = 'FrameLayout'
    L = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Layout of %s: the views it binds (by id, or by tag where it binds by tag), placeholders for art. -->' % cls,
         '<%s\n    %s\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"%s\n    android:tag="layout/%s_0">' % (
             rt, XMLNS, ('\n    android:id="@+id/%s"' % ids[0]) if 0 in ids else '', layout)]
    slots = sorted(set(types) | set(ids) | set(incs))
    for s in slots:
        if s == 0: continue
        if s in incs:
            a = ['layout="@layout/%s"' % incs[s]]
            if s in ids: a.insert(0, 'android:id="@+id/%s"' % ids[s])
            else: a.insert(0, 'android:tag="binding_%d"' % s)
            L.append('    <include %s android:layout_width="match_parent" android:layout_height="wrap_content" />' % ' '.join(a))
            continue
        ty = types.get(s, 'android.view.View')
        tag = xml_tag(ty)
        a = ['android:id="@+id/%s"' % ids[s]] if s in ids else ['android:tag="binding_%d"' % s]
        sname = ty.rsplit('.', 1)[-1]
        if sname.endswith(('ImageView', 'ImageButton')) or sname in ('PAGView', 'SVGAImageView'):
            a += ['android:layout_width="48dp"', 'android:layout_height="48dp"', 'android:background="#FFCCCCCC"']
        elif sname.endswith(('RecyclerView', 'ViewPager', 'ViewPager2', 'ScrollView', 'Layout', 'WebView')):
            a += ['android:layout_width="match_parent"', 'android:layout_height="match_parent"']
        else:
            a += ['android:layout_width="wrap_content"', 'android:layout_height="wrap_content"']
        L.append('    <%s %s />' % (tag, ' '.join(a)))
    L.append('</%s>' % rt)
    return '\n'.join(L) + '\n'

os.makedirs(LAY, exist_ok=True)
app = []
for fq, (f, t) in sorted(impls.items()):
    layout = layout_for(fq, t)
    ids, types, incs = parse(t)
    path = os.path.join(LAY, layout + '.xml')
    # Written only where no layout is yet; a layout that is there (perhaps mended by hand) is left as it is.
    if not os.path.exists(path):
        open(path, 'w').write(gen_layout(layout, ids, types, incs, fq.rsplit('.', 1)[1]))
    if fq not in mapped:
        app.append((layout, fq))
print('impls', len(impls), 'mapped by modules', len(mapped), 'for the app mapper', len(app))
for l, fq in app: print('  ', l, fq)

# ---- the app module's mapper: the Impls of the build that no module mapper names ----
def in_build(fq):
    path = 'src/main/java/' + fq.replace('.', '/') + '.java'
    return path not in left and path.replace('BindingImpl.java', 'Binding.java') not in left
extra_layouts = {'com.jaltetro.huiben.databinding.AppActivityWelcomeBindingImpl': ['app_activity_welcome_pad']}
entries = []
for layout, fq in app:
    if not in_build(fq):
        continue
    entries.append((layout, fq))
    for l2 in extra_layouts.get(fq, []):
        entries.append((l2, fq))
        p2 = os.path.join(LAY, l2 + '.xml')
        if not os.path.exists(p2):
            main = open(os.path.join(LAY, layout + '.xml')).read()
            open(p2, 'w').write(
                main.replace('layout/%s_0' % layout, 'layout/%s_0' % l2).replace(': the views', ' (tablet variant): the views'))
# a <merge> layout's Impl binds the views of the roots it is given
merged = {fq for fq, (f, t) in impls.items() if re.search(r'public \w+\([^)]*DataBindingComponent \w+,\s*(@NonNull )?View\[\]', t)}
modules = sorted(m for m in glob.glob(SRC + '/**/DataBinderMapperImpl.java', recursive=True) if mapper_in_build(m)
                 and 'src/main/java/com/jaltetro/huiben/DataBinderMapperImpl.java' not in m and '/androidx/' not in m and '/com/chad/' not in m)
modules = [os.path.relpath(os.path.dirname(m), SRC).replace('/', '.') for m in modules]
L = ['package com.jaltetro.huiben;', '',
     'import android.util.SparseArray;', 'import android.util.SparseIntArray;', 'import android.view.View;', '',
     'import androidx.databinding.DataBinderMapper;', 'import androidx.databinding.DataBindingComponent;',
     'import androidx.databinding.ViewDataBinding;', '',
     'import java.util.ArrayList;', 'import java.util.HashMap;', 'import java.util.List;', '',
     '/**',
     ' * The app module\'s mapper: the data-binding layouts that no module mapper names (user, task, dev, plan and',
     ' * the app\'s own screens among them). The module mappers are joined by androidx.databinding.DataBinderMapperImpl.',
     ' * Written by tools/databinding_gen.py from the Impl classes in the build; run it again when one comes in.',
     ' */',
     'public class DataBinderMapperImpl extends DataBinderMapper {']
for i, (layout, fq) in enumerate(entries, 1):
    L.append('  private static final int LAYOUT_%s = %d;' % (layout.upper(), i))
L += ['', '  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(%d);' % len(entries), '',
      '  static {']
for layout, fq in entries:
    L.append('    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.%s, LAYOUT_%s);' % (layout, layout.upper()))
L += ['  }', '', '  @Override',
      '  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {',
      '    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);',
      '    if(localizedLayoutId > 0) {',
      '      final Object tag = view.getTag();',
      '      if(tag == null) {',
      '        throw new RuntimeException("view must have a tag");',
      '      }',
      '      switch(localizedLayoutId) {']
for layout, fq in entries:
    L += ['        case  LAYOUT_%s: {' % layout.upper(),
          '          if ("layout/%s_0".equals(tag)) {' % layout,
          '            return new %s(component, %s);' % (fq, 'new View[]{view}' if fq in merged else 'view'),
          '          }',
          '          throw new IllegalArgumentException("The tag for %s is invalid. Received: " + tag);' % layout,
          '        }']
L += ['      }', '    }', '    return null;', '  }', '',
      '  @Override',
      '  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {',
      '    if(views == null || views.length == 0) {', '      return null;', '    }',
      '    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);',
      '    if(localizedLayoutId > 0) {',
      '      final Object tag = views[0].getTag();',
      '      if(tag == null) {', '        throw new RuntimeException("view must have a tag");', '      }',
      '      switch(localizedLayoutId) {']
for layout, fq in entries:
    if fq in merged:
        L += ['        case  LAYOUT_%s: {' % layout.upper(),
              '          if ("layout/%s_0".equals(tag)) {' % layout,
              '            return new %s(component, views);' % fq,
              '          }',
              '          throw new IllegalArgumentException("The tag for %s is invalid. Received: " + tag);' % layout,
              '        }']
L += ['      }', '    }', '    return null;', '  }', '',
      '  @Override', '  public int getLayoutId(String tag) {',
      '    if (tag == null) {', '      return 0;', '    }',
      '    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);',
      '    return tmpVal == null ? 0 : tmpVal;', '  }', '',
      '  @Override', '  public String convertBrIdToString(int localId) {',
      '    String tmpVal = InnerBrLookup.sKeys.get(localId);', '    return tmpVal;', '  }', '',
      '  @Override', '  public List<DataBinderMapper> collectDependencies() {',
      '    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);',
      '    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());',
      '    return result;', '  }', '',
      '  private static class InnerBrLookup {',
      '    static final SparseArray<String> sKeys = new SparseArray<String>(1);', '',
      '    static {', '      sKeys.put(0, "_all");', '    }', '  }', '',
      '  private static class InnerLayoutIdLookup {',
      '    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(%d);' % len(entries), '',
      '    static {']
for layout, fq in entries:
    L.append('      sKeys.put("layout/%s_0", com.jaltetro.huiben.R.layout.%s);' % (layout, layout))
L += ['    }', '  }', '}']
open(os.path.join(SRC, 'com/jaltetro/huiben/DataBinderMapperImpl.java'), 'w').write('\n'.join(L) + '\n')

L = ['package androidx.databinding;', '',
     '/**',
     ' * The mapper DataBindingUtil instantiates (the data-binding compiler writes it for the app): it joins the app',
     ' * module\'s mapper and, by package name, the DataBinderMapperImpl of each module of the app (loaded when a',
     ' * lookup first misses, as for feature modules); each of those adds its own dependencies (base adapters, BRVAH).',
     ' */',
     'public class DataBinderMapperImpl extends MergedDataBinderMapper {',
     '  DataBinderMapperImpl() {',
     '    addMapper(new com.jaltetro.huiben.DataBinderMapperImpl());']
for m in modules:
    L.append('    addMapper("%s");' % m)
L += ['  }', '}']
open(os.path.join(SRC, 'androidx/databinding/DataBinderMapperImpl.java'), 'w').write('\n'.join(L) + '\n')
print('app mapper:', len(entries), 'layouts; modules:', ' '.join(modules))

# ---- layouts of the view-binding classes already in the tree ----
vb = 0
pending_vb = []
for f in glob.glob(SRC + '/**/*Binding.java', recursive=True):
    t = open(f).read()
    if 'implements ViewBinding' not in t:
        continue
    cls = os.path.basename(f)[:-5]
    layout = snake(cls[:-len('Binding')])
    path = os.path.join(LAY, layout + '.xml')
    if os.path.exists(path):
        continue
    rm = re.search(r'new %s\(\s*\(([\w.]+)\)\s*rootView' % cls, t)
    rtype = rm.group(1) if rm else None
    if not rtype:
        gm = re.search(r'public\s+([\w.]+)\s+getRoot\(\)', t)
        rtype = gm.group(1) if gm else 'FrameLayout'
    rt = xml_tag(rtype)
    if rt in ('View',): rt = 'FrameLayout'
    imp = imports_of(t)
    rt = xml_tag(resolve(rtype, imp))
    if rt in ('View',): rt = 'FrameLayout'
    views = []
    for mm in re.finditer(r'id\s*=\s*([\w.]+);\s*(?:(?://[^\n]*\n\s*)*)([\w.]+)\s+(\w+)\s*=\s*ViewBindings\.findChildViewById', t):
        views.append((mm.group(1).rsplit('.', 1)[1], resolve(mm.group(2), imp)))
    incs = {}
    for mm in re.finditer(r'([\w.]+Binding)\s+\w+\s*=\s*\1\.bind\((\w+)\)', t):
        incs[mm.group(2)] = snake(mm.group(1).rsplit('.', 1)[1][:-len('Binding')])
    L = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Layout of %s: the views it finds by id, placeholders for art. -->' % cls,
         '<%s\n    %s\n    android:layout_width="match_parent"\n    android:layout_height="match_parent">' % (rt, XMLNS)]
    for vid, ty in views:
        if ty == 'View' and any(True for k in incs):
            pass
        tag = xml_tag(ty if '.' in ty or ty in ('View',) else ty)
        sname = ty.rsplit('.', 1)[-1]
        a = ['android:id="@+id/%s"' % vid]
        if sname.endswith(('ImageView', 'ImageButton')) or sname in ('PAGView', 'SVGAImageView'):
            a += ['android:layout_width="48dp"', 'android:layout_height="48dp"', 'android:background="#FFCCCCCC"']
        elif sname.endswith(('RecyclerView', 'ViewPager', 'ViewPager2', 'ScrollView', 'Layout', 'WebView')):
            a += ['android:layout_width="match_parent"', 'android:layout_height="match_parent"']
        else:
            a += ['android:layout_width="wrap_content"', 'android:layout_height="wrap_content"']
        L.append('    <%s %s />' % (tag, ' '.join(a)))
    L.append('</%s>' % rt)
    vb += 1
    pending_vb.append((path, '\n'.join(L) + '\n', t))

for path, text, src in pending_vb:
    open(path, 'w').write(text)
print('view-binding layouts written:', len(pending_vb))

# ---- arrangement: the views of every layout stand apart ----
# Runs over every layout of res/layout (the ones written above and those written by hand) and can be run again:
# it recognises what it arranged before (its Flow, arrange_flow*, and the column hung under it) and arranges children
# added since. Each container's children go one after another: a ConstraintLayout's loose children into one Flow
# (rows that wrap), with includes, stubs, full-width and list-like children in a column below it, the lists sharing
# the height left; a FrameLayout's into a vertical LinearLayout (or, where the code casts it, top margins); a
# LinearLayout without orientation becomes vertical; lists fill what is left. Art that is missing shows as a solid
# placeholder (pictures and buttons in colours of their own), and a view the code gives a click listener and that has
# no text gets a word (strings in res/values/arrange_strings.xml).
ANDROID_KINDS = {
    'ConstraintLayout': 'constraint', 'MotionLayout': 'constraint', 'FrameLayout': 'frame', 'LinearLayout': 'linear',
    'LinearLayoutCompat': 'linear', 'RadioGroup': 'radio', 'RelativeLayout': 'relative'}
ANDROID_SUPER = {
    'Button': 'TextView', 'EditText': 'TextView', 'CompoundButton': 'Button', 'CheckBox': 'CompoundButton',
    'RadioButton': 'CompoundButton', 'Switch': 'CompoundButton', 'SwitchCompat': 'CompoundButton',
    'SwitchMaterial': 'SwitchCompat', 'ToggleButton': 'CompoundButton', 'AppCompatTextView': 'TextView',
    'AppCompatButton': 'Button', 'AppCompatEditText': 'EditText', 'AutoCompleteTextView': 'EditText',
    'AppCompatCheckBox': 'CheckBox', 'AppCompatRadioButton': 'RadioButton', 'Chip': 'AppCompatCheckBox',
    'ImageButton': 'ImageView', 'AppCompatImageView': 'ImageView', 'AppCompatImageButton': 'ImageButton',
    'ShapeableImageView': 'AppCompatImageView', 'MotionLayout': 'ConstraintLayout', 'NestedScrollView': 'FrameLayout',
    'ScrollView': 'FrameLayout', 'HorizontalScrollView': 'FrameLayout', 'CardView': 'FrameLayout',
    'RadioGroup': 'LinearLayout', 'LinearLayoutCompat': 'LinearLayout', 'ChipGroup': 'ViewGroup',
    'BridgeWebView': 'WebView', 'PAGView': 'TextureView', 'PAGImageView': 'View', 'ProgressBar': 'View'}
LISTS = ('RecyclerView', 'ViewPager', 'ViewPager2', 'ScrollView', 'NestedScrollView', 'WebView', 'ListView',
         'GridView', 'SurfaceView', 'TextureView', 'Banner')
HELPERS = ('Flow', 'Layer', 'Group', 'Barrier', 'Guideline', 'Placeholder', 'ConstraintHelper')
PICTURES = ('ImageView', 'PAGView', 'PAGImageView', 'JoJoPagView', 'JoJoPagImageView', 'PowerfulImageView',
            'RiveAnimationView', 'LottieAnimationView')
PICTURE_COLOR, BUTTON_COLOR = '#FFD7CCC8', '#FFB3E5FC'
STUBS = os.path.join(WT, 'stubs/src')
TOKEN = re.compile(r'<!--.*?-->|<\?.*?\?>|</([\w.:-]+)\s*>|<([\w.:-]+)((?:\s+[\w:.-]+\s*=\s*"[^"]*")*)\s*(/?)>', re.S)
ATTR = re.compile(r'(\s+)([\w:.-]+)\s*=\s*"([^"]*)"')


class El:
    """An element of a layout: its start tag is edited as text, so the rest of the file stays as it was."""
    def __init__(self, doc, tag, a, b, parent):
        self.doc, self.tag, self.a, self.b, self.parent = doc, tag, a, b, parent
        self.start = self.orig = doc.text[a:b]
        self.kids, self.close, self.newtag, self.end = [], None, None, b

    def get(self, n):
        for m in ATTR.finditer(self.start):
            if m.group(2) == n:
                return m.group(3)
        return None

    def set(self, n, v, after=None):
        ms = list(ATTR.finditer(self.start))
        for m in ms:
            if m.group(2) == n:
                self.start = self.start[:m.start(3)] + v + self.start[m.end(3):]
                return
        seps = [m.group(1) for m in ms if '\n' in m.group(1)]
        sep = seps[-1] if seps else ' '
        at = [m for m in ms if m.group(2) == after]
        pos = at[0].end() if at else ms[-1].end() if ms else len(self.tag) + 1
        self.start = self.start[:pos] + sep + '%s="%s"' % (n, v) + self.start[pos:]

    def unset(self, n):
        for m in ATTR.finditer(self.start):
            if m.group(2) == n:
                self.start = self.start[:m.start()] + self.start[m.end():]
                return

    def names(self):
        return [m.group(2) for m in ATTR.finditer(self.start)]

    def id(self):
        v = self.get('android:id')
        return v.split('/', 1)[1] if v else None

    def simple(self):
        return (self.newtag or self.tag).rsplit('.', 1)[-1]


class Doc:
    def __init__(self, name, text):
        self.name, self.text, self.inserts = name, text, []
        self.root, stack = None, []
        for m in TOKEN.finditer(text):
            if m.group(1):
                stack[-1].close = (m.start(), m.end())
                stack[-1].end = m.end()
                stack.pop()
            elif m.group(2):
                e = El(self, m.group(2), m.start(), m.end(), stack[-1] if stack else None)
                if stack:
                    stack[-1].kids.append(e)
                else:
                    self.root = e
                if not m.group(4):
                    stack.append(e)

    def all(self, e=None):
        e = e or self.root
        yield e
        for k in e.kids:
            yield from self.all(k)

    def insert_after(self, last, text):
        line = self.text.rfind('\n', 0, last.a) + 1
        indent = self.text[line:last.a]
        self.inserts.append((last.end, '\n' + indent + text))

    def result(self):
        edits = [(pos, pos, s) for pos, s in self.inserts]
        for e in self.all():
            if e.start != e.orig:
                edits.append((e.a, e.b, e.start))
            if e.newtag and e.close:
                edits.append((e.close[0], e.close[1], '</%s>' % e.newtag))
        t = self.text
        for a, b, s in sorted(edits, key=lambda x: (x[0], x[1]), reverse=True):
            t = t[:a] + s + t[b:]
        return t


# --- what the code does with the layouts ---
def source_files():
    out = {}
    for root in (SRC, STUBS):
        for f in glob.glob(root + '/**/*.kt', recursive=True) + glob.glob(root + '/**/*.java', recursive=True):
            if os.path.relpath(f, WT) not in left:
                out[f] = open(f, encoding='utf-8').read()
    return out


SOURCES = source_files()
CLASS_FILE = {}
for f, t in SOURCES.items():
    for mm in re.finditer(r'^\s*(?:public |internal |private |open |abstract |final |data |inner |sealed )*(?:class|object) (\w+)', t, re.M):
        CLASS_FILE.setdefault(mm.group(1), f)


def super_of(simple):
    if simple in ANDROID_SUPER:
        return ANDROID_SUPER[simple]
    f = CLASS_FILE.get(simple)
    if not f:
        return None
    t = SOURCES[f]
    m = re.search(r'(?:class|object)\s+%s\b' % simple, t)
    if not m:
        return None
    i = m.end()
    m2 = re.compile(r'\s*(<[^>{]*>)?\s*(?:@\w+\s*)*(?:(?:public|internal|private|protected)\s+)?(?:constructor\s*)?').match(t, i)
    i = m2.end()
    if i < len(t) and t[i] == '(':
        depth = 0
        while i < len(t):
            depth += {'(': 1, ')': -1}.get(t[i], 0)
            i += 1
            if depth == 0:
                break
    m3 = re.compile(r'\s*(?::\s*|extends\s+)([\w.]+)').match(t, i)
    return m3.group(1).rsplit('.', 1)[-1] if m3 else None


CHAINS = {}
def chain(simple):
    if simple not in CHAINS:
        c, s = [simple], simple
        while len(c) < 12:
            s = super_of(s)
            if not s or s in c:
                break
            c.append(s)
        CHAINS[simple] = c
    return CHAINS[simple]


def kind(e):
    for s in chain(e.simple()):
        if s in ANDROID_KINDS:
            return ANDROID_KINDS[s]
    return None


def is_a(e, names):
    return any(s in names for s in chain(e.simple()))


# resource holders (*Ids classes): Holder.name -> (type, resource name)
HOLDERS = {}
for f, t in SOURCES.items():
    cls = os.path.basename(f).rsplit('.', 1)[0]
    for mm in re.finditer(r'static final int (\w+) = (?:[\w.]+\.)?R\.(id|layout)\.(\w+);', t):
        HOLDERS[(cls, mm.group(1))] = (mm.group(2), mm.group(3))

LAYOUT_NAMES = {os.path.basename(p)[:-4] for p in glob.glob(LAY + '/*.xml')}
BINDING_LAYOUT = {}
for fq, (f, t) in impls.items():
    BINDING_LAYOUT[fq.rsplit('.', 1)[1][:-len('Impl')]] = layout_for(fq, t)
for f in SOURCES:
    b = os.path.basename(f).rsplit('.', 1)[0]
    if b.endswith('Binding') and b not in BINDING_LAYOUT and snake(b[:-len('Binding')]) in LAYOUT_NAMES:
        BINDING_LAYOUT[b] = snake(b[:-len('Binding')])

CLICK_FUNS = {'setOnClickListener'} | {m.group(1) for t in SOURCES.values()
                                       for m in re.finditer(r'fun View\.(\w*[Cc]lick\w*)\(', t)}
CLICK_FUNS -= {'setOnLongClickListener'}
CLICK_RE = re.compile(r'\b(\w+)\s*[?!]*\s*\.\s*(?:%s)\b\s*[({]' % '|'.join(sorted(CLICK_FUNS)))
UTIL_CLICK_RE = re.compile(r'\bViewClickUtil\.\w+\(\s*(?:[\w?!]+\s*\.\s*)*(\w+)\s*[,)]')
ID_LIST_RE = re.compile(r'\b(?:addChildClickViewIds|addOnClickListener)\(([^)]*)\)')


def camel(n):
    p = n.split('_')
    return p[0] + ''.join(x[:1].upper() + x[1:] for x in p[1:])


def refs_in(t):
    """Layouts a source file reads (R.layout, holders, binding classes) and the view ids and names it clicks."""
    lays = set(re.findall(r'\bR\.layout\.(\w+)', t))
    for cls, n in re.findall(r'\b(\w+)\.(\w+)\b', t):
        if HOLDERS.get((cls, n), ('',))[0] == 'layout':
            lays.add(HOLDERS[(cls, n)][1])
    for b in re.findall(r'\b(\w+Binding)(?:Impl)?\b', t):
        if b in BINDING_LAYOUT:
            lays.add(BINDING_LAYOUT[b])
    clicked = set()
    clicked |= set(CLICK_RE.findall(t))
    for m in re.finditer(r'\b(?:R\.id|(\w+))\.(\w+)\s*\)\s*[?!]*\s*\.\s*(%s)\b' % '|'.join(sorted(CLICK_FUNS)), t):
        if m.group(1) is None or m.group(1) == 'id':
            clicked.add(m.group(2))
        elif (m.group(1), m.group(2)) in HOLDERS:
            clicked.add(HOLDERS[(m.group(1), m.group(2))][1])
    for m in UTIL_CLICK_RE.finditer(t):
        clicked.add(m.group(1))
    for m in ID_LIST_RE.finditer(t):
        for cls, n in re.findall(r'\b(\w+)\.(\w+)\b', m.group(1)):
            if cls == 'id':
                clicked.add(n)
            elif (cls, n) in HOLDERS:
                clicked.add(HOLDERS[(cls, n)][1])
    clicked |= {'binding_' + n for n in re.findall(r'\bmboundView(\d+)\s*\.\s*setOnClickListener', t)}
    # a local name for a view (val button = holder.getView<TextView>(R.id.confirmButton); button.setOnClickListener)
    for m in re.finditer(r'\b(?:val|var)\s+(\w+)\s*(?::\s*[\w<>?.]+)?\s*=\s*([^\n]*)|\b[A-Z]\w*\s+(\w+)\s*=\s*([^;\n]*);', t):
        name, rhs = m.group(1) or m.group(3), m.group(2) or m.group(4)
        if name not in clicked:
            continue
        ref = re.findall(r'\b(\w+)\.(\w+)\s*\)*\s*$', rhs.strip())
        if ref:
            cls, n = ref[-1]
            clicked.add(HOLDERS[(cls, n)][1] if (cls, n) in HOLDERS else n)
    return lays, clicked


FILE_REFS = {f: refs_in(t) for f, t in SOURCES.items()}

# the fields of a binding that name their view otherwise (HomeFragmentSignBinding.button is the view signButton):
# the binding's constructor parameters in the order of the Impl's super call, per layout
FIELD_IDS = {}
for fq, (f, t) in impls.items():
    base = SOURCES.get(f[:-len('Impl.java')] + '.java', '')
    params = re.search(r'int _localFieldCount\s*,([^)]*)\)', base)
    call = re.search(r'super\(\s*\w+\s*,\s*root\s*,\s*\d+\s*,([^;]*)\);', t)
    if params and call:
        ids, slots = parse(t)[0], [re.search(r'\[(\d+)\]', a) for a in call.group(1).split(',')]
        fields = [p.split()[-1] for p in params.group(1).split(',')]
        FIELD_IDS[layout_for(fq, t)] = {n: ids.get(int(s.group(1)), 'binding_' + s.group(1)) for n, s in zip(fields, slots) if s}


def code_for(layout):
    return [f for f, (lays, _) in FILE_REFS.items() if layout in lays]


def clicked_in(layout, ids_of_layout):
    """The views of a layout (ids, or binding tags) that the files reading the layout give a click listener."""
    out = set()
    for f in code_for(layout):
        out |= {i for i in ids_of_layout if i in FILE_REFS[f][1] or camel(i) in FILE_REFS[f][1]}
        out |= {i for n, i in FIELD_IDS.get(layout, {}).items() if n in FILE_REFS[f][1]}
    return out


def casts_frame(doc, e):
    """Whether the code or a binding takes this FrameLayout, or the layout params of a view in it, as a FrameLayout's
    (then it stays one): a binding's root cast, or a file reading the layout that names FrameLayout and the view."""
    names = {n for k in [e] + views(e) if k.id() for n in (k.id(), camel(k.id()))}
    for f in code_for(doc.name):
        t = SOURCES[f]
        if 'FrameLayout' not in t:
            continue
        if e is doc.root:
            if os.path.basename(f).rsplit('.', 1)[0] not in BINDING_LAYOUT or re.search(
                    r'\(\s*(?:[\w.]+\.)?FrameLayout\s*\)\s*(?:bindings\[0\]|rootView)|FrameLayout\s+getRoot\(\)', t):
                return True
        elif any(re.search(r'\b%s\b' % n, t) for n in names):
            return True
    return False


def sets_orientation(doc):
    return any(re.search(r'\.orientation\s*=|setOrientation\(', SOURCES[f]) for f in code_for(doc.name))


# --- arranging ---
def dp(v):
    m = re.match(r'^(-?\d+(?:\.\d+)?)dp$', v or '')
    return float(m.group(1)) if m else None


def positioned_in_constraint(e):
    """A child of a ConstraintLayout that constraints place already (written by hand, or by this pass)."""
    return any(n.startswith('app:layout_constraint') and re.search(r'_to|Circle|Guide', n) for n in e.names())


def named(e):
    """Whether a file reading the layout names the view (its id, or the binding's field for it)."""
    keys = {e.id(), e.get('android:tag')} - {None}
    names = {n for k in keys for n in (k, camel(k))} | {n for n, i in FIELD_IDS.get(e.doc.name, {}).items() if i in keys}
    return any(re.search(r'\b(?:%s)\b' % '|'.join(map(re.escape, names)), SOURCES[f])
               for f in code_for(e.doc.name) if '/databinding/' not in f) if names else True


def is_filler(e):
    """A view that takes the height left: a list, an empty container that the code names (it fills it), a container
    holding such a view, or a view as high as its parent."""
    if is_a(e, LISTS) or takes_room(e) and e.doc.root.get('android:layout_height') != 'wrap_content':
        return True
    if kind(e) and not views(e) and not compound(e):
        return named(e)
    if views(e):
        return any(is_filler(k) for k in views(e))
    return e.get('android:layout_height') in ('match_parent', 'fill_parent', '0dp')


def holds_views(e):
    """A container of views that only needs their height (it wraps them)."""
    return bool(views(e)) and not is_filler(e) and e.get('android:layout_height') in ('match_parent', 'fill_parent', '0dp')


def fresh_id(doc, base):
    taken = {x.id() for x in doc.all()}
    n, k = base, 1
    while n in taken:
        k += 1
        n = '%s_%d' % (base, k)
    return n


def ensure_id(doc, e):
    i = e.id()
    if i:
        return i
    if e.tag == 'include':
        inc = e.get('layout').split('/')[-1]
        p = os.path.join(LAY, inc + '.xml')
        if os.path.exists(p):
            r = Doc(inc, open(p).read()).root
            if r.id():
                return r.id()
    tag = e.get('android:tag') or ''
    i = fresh_id(doc, 'arrange_' + tag.replace('binding_', '') if tag.startswith('binding_') else 'arrange_view')
    e.set('android:id', '@+id/' + i, after='android:tag')
    return i


V_CONSTRAINTS = ('app:layout_constraintTop_toTopOf', 'app:layout_constraintTop_toBottomOf',
                 'app:layout_constraintBottom_toTopOf', 'app:layout_constraintBottom_toBottomOf',
                 'app:layout_constraintVertical_chainStyle', 'app:layout_constraintVertical_bias')


def place(k, want):
    """Gives a view of the column the vertical constraints wanted, dropping the ones this pass gave it before."""
    for n in V_CONSTRAINTS:
        if n in want:
            k.set(n, want[n])
        else:
            k.unset(n)


def arrange_constraint(doc, c, flow_name):
    """The loose children of a ConstraintLayout: the small ones in one Flow (rows from the top, start-aligned), the
    others (includes, stubs, full-width views, lists) in a column under it, chained so that the lists share the height
    left. The Flow and the column found from it are what an earlier run arranged; new loose children join them."""
    kids = views(c)
    flow = next((k for k in c.kids if k.simple() == 'Flow' and (k.id() or '').startswith('arrange_flow')), None)
    in_flow = []
    if flow is not None:
        refs = [r for r in (flow.get('app:constraint_referenced_ids') or '').split(',') if r]
        by_id = {k.id(): k for k in kids if k.id()}
        in_flow = [by_id[r] for r in refs if r in by_id]
    column, prev = [], flow.id() if flow is not None else None
    while prev:
        nxt = next((k for k in kids if k.get('app:layout_constraintTop_toBottomOf') in ('@id/' + prev, '@+id/' + prev) and k not in column), None)
        if nxt is None:
            break
        column.append(nxt)
        prev = nxt.id()
    held = {r for k in c.kids if k.simple() == 'Flow' and k is not flow
            for r in (k.get('app:constraint_referenced_ids') or '').split(',') if r}
    loose = [k for k in kids if k not in in_flow and k not in column
             and not positioned_in_constraint(k) and k.id() not in held]
    if flow is None and len(loose) < 2:
        return
    for k in loose:
        big = k.tag in ('include', 'ViewStub') or is_filler(k) or k.get('android:layout_width') in ('match_parent', 'fill_parent')
        (column if big else in_flow).append(k)
    if in_flow or flow is not None:
        ids = ','.join(ensure_id(doc, k) for k in in_flow)
        attrs = [('android:layout_width', '0dp'), ('android:layout_height', 'wrap_content'),
                 ('app:constraint_referenced_ids', ids), ('app:flow_wrapMode', 'chain'),
                 ('app:flow_horizontalStyle', 'packed'), ('app:flow_horizontalBias', '0'),
                 ('app:flow_verticalStyle', 'packed'), ('app:flow_verticalBias', '0'), ('app:flow_verticalAlign', 'top'),
                 ('app:flow_horizontalGap', '8dp'), ('app:flow_verticalGap', '8dp'),
                 ('app:layout_constraintStart_toStartOf', 'parent'), ('app:layout_constraintEnd_toEndOf', 'parent'),
                 ('app:layout_constraintTop_toTopOf', 'parent')]
        if flow is None:
            last = c.kids[-1]
            one_line = '\n' not in last.orig
            sep = ' ' if one_line else '\n' + ' ' * (last.a - doc.text.rfind('\n', 0, last.a) - 1 + 4)
            doc.insert_after(last, '<androidx.constraintlayout.helper.widget.Flow%s%s />' % (
                sep, sep.join('%s="%s"' % x for x in [('android:id', '@+id/' + flow_name)] + attrs)))
            flow_id = flow_name
        else:
            for n, v in attrs:
                flow.set(n, v)
            flow_id = flow.id()
    else:
        flow_id = None
    stubs = [k for k in column if k.tag == 'ViewStub']
    col = [k for k in column if k.tag != 'ViewStub']
    chained = any(is_filler(k) for k in col)
    prev = flow_id
    for i, k in enumerate(col):
        if holds_views(k) or kind(k) and not views(k) and not is_filler(k):  # an empty container no code fills
            k.set('android:layout_height', 'wrap_content')
            k.unset('app:layout_constraintHeight_min')
        want = {V_CONSTRAINTS[1]: '@+id/' + prev} if prev else {V_CONSTRAINTS[0]: 'parent'}
        if chained:
            if is_filler(k):
                k.set('android:layout_height', '0dp')
                if c.get('android:layout_height') != 'wrap_content':
                    k.set('app:layout_constraintHeight_min', '120dp')  # a list keeps some room under tall rows
                else:
                    k.unset('app:layout_constraintHeight_min')
            if i + 1 < len(col):
                want[V_CONSTRAINTS[2]] = '@+id/' + ensure_id(doc, col[i + 1])
            else:
                want[V_CONSTRAINTS[3]] = 'parent'
            if i == 0:  # packed from the top: the lists share what is left, and what does not fit goes below
                want[V_CONSTRAINTS[4]], want[V_CONSTRAINTS[5]] = 'packed', '0'
        place(k, want)
        prev = ensure_id(doc, k) if i + 1 < len(col) or stubs else k.id()
    for k in stubs:
        place(k, {V_CONSTRAINTS[1]: '@+id/' + prev} if prev else {V_CONSTRAINTS[0]: 'parent'})
    if 'xmlns:app' not in doc.root.names():
        doc.root.set('xmlns:app', 'http://schemas.android.com/apk/res-auto', after='xmlns:android')


def arrange_linear(doc, c, vertical):
    """A LinearLayout's children: a full-size or list child followed by others takes the room left (weight 1), a
    container of views as high as the parent wraps them."""
    kids = views(c)
    size = 'android:layout_height' if vertical else 'android:layout_width'
    for i, k in enumerate(kids):
        if vertical and holds_views(k):
            k.set(size, 'wrap_content')
        elif i + 1 < len(kids) and k.get('android:layout_weight') is None and (
                k.get(size) in ('match_parent', 'fill_parent') or vertical and is_a(k, LISTS)):
            k.set(size, '0dp')
            k.set('android:layout_weight', '1')


def estimate(k):
    """A height to stack a FrameLayout's children by (dp): the given one, or what its views would take."""
    h = dp(k.get('android:layout_height'))
    if h is not None:
        return h
    if k.tag == 'include':
        p = os.path.join(LAY, k.get('layout').split('/')[-1] + '.xml')
        return estimate(Doc('', open(p).read()).root) if os.path.exists(p) else 48
    if views(k):
        return sum(estimate(x) + 8 for x in views(k))
    return 40 if is_a(k, ('TextView',)) and not is_a(k, ('Button', 'EditText')) else 48


def views(c):
    """The children of a container that are views (not constraint helpers nor tags such as requestFocus)."""
    return [k for k in c.kids if (k.tag == 'include' or k.tag[:1].isupper() or '.' in k.tag) and k.simple() not in HELPERS]


def arrange_frame(doc, c):
    """A FrameLayout with several loose children becomes a vertical LinearLayout, or, where the code takes it as a
    FrameLayout, stacks them by top margins (lists and containers last, the last one filling the rest)."""
    # loose: no gravity, and no margin but the top one this pass gives
    loose = [k for k in views(c) if k.get('android:layout_gravity') is None and all(
        n == 'android:layout_marginTop' for n in k.names() if n.startswith('android:layout_margin'))]
    if len(loose) < 2:
        return
    if c.simple() == 'FrameLayout' and not casts_frame(doc, c):
        c.newtag = 'LinearLayout'
        c.start = '<LinearLayout' + c.start[1 + len(c.tag):]
        c.set('android:orientation', 'vertical')
        arrange_linear(doc, c, True)
        return
    top = 0
    big = [k for k in loose if is_filler(k) or kind(k) or k.tag == 'include']
    loose = [k for k in loose if k not in big] + big
    for k in loose:
        if k in big and is_filler(k) and k is not loose[-1]:
            k.set('android:layout_height', '160dp')
        if top:
            k.set('android:layout_marginTop', '%gdp' % top)
        else:
            k.unset('android:layout_marginTop')
        top += estimate(k) + 8


def arrange_relative(doc, c):
    """A RelativeLayout's children that no rule places go below the child before them."""
    kids = [k for k in c.kids if not any(n.startswith('android:layout_') and n not in (
        'android:layout_width', 'android:layout_height') for n in k.names())]
    prev = None
    for k in c.kids:
        if k in kids and prev is not None:
            k.set('android:layout_below', '@+id/' + prev)
        prev = ensure_id(doc, k)


VIEW_GROUPS = ('ViewGroup', 'ConstraintLayout', 'FrameLayout', 'LinearLayout', 'RelativeLayout')


def inflated_into_view(doc, kinds=VIEW_GROUPS):
    """Whether a custom ViewGroup inflates this layout into itself (its root then wraps what it holds)."""
    for f in code_for(doc.name):
        for cls in re.findall(r'^\s*(?:public |internal |private |open |abstract |final )*class (\w+)', SOURCES[f], re.M):
            if any(s in kinds for s in chain(cls)[1:]) and any(s in VIEW_GROUPS for s in chain(cls)[1:]):
                return True
    return False


def bare_view(e):
    """A View that draws nothing of its own size: wrap_content would take all the room it is given."""
    c = chain(e.simple())
    if c[0] == 'View':
        return True
    return len(c) > 1 and c[1] == 'View' and CLASS_FILE.get(c[0]) and 'onMeasure' not in SOURCES[CLASS_FILE[c[0]]]


def compound(e):
    """A view of the app that inflates a layout of its own into itself."""
    f = CLASS_FILE.get(e.simple())
    return bool(f and FILE_REFS[f][0] and any(s in VIEW_GROUPS for s in chain(e.simple())[1:]))


def takes_room(e):
    """A view of the app whose onMeasure takes the whole size it is offered (it lays out a list of its own)."""
    m = re.search(r'fun onMeasure\(.*?\n    \}', SOURCES.get(CLASS_FILE.get(e.simple()), ''), re.S)
    return bool(m) and 'MeasureSpec.getSize(heightMeasureSpec)' in m.group() and not re.search(r'measureChild|super\.onMeasure', m.group())


def size_views(doc):
    """Sizes that hold what is drawn: a custom view's own layout wraps its views, texts are as wide as their words,
    pictures and bare views get a placeholder size, a custom view that inflates its own layout wraps it."""
    r = doc.root
    if r.tag != 'merge' and inflated_into_view(doc):
        for n in ('android:layout_width', 'android:layout_height'):
            if r.get(n) in ('match_parent', 'fill_parent'):
                r.set(n, 'wrap_content')
    for e in doc.all():
        if e is r or e.kids:
            continue
        if is_a(e, ('TextView',)) and not is_a(e, ('EditText',)) and e.get('android:layout_width') in ('match_parent', 'fill_parent'):
            e.set('android:layout_width', 'wrap_content')  # a text as wide as its siblings would be cut
        if takes_room(e) and r.get('android:layout_height') == 'wrap_content' and not dp(e.get('android:layout_height')):
            e.set('android:layout_height', '48dp')  # one row of what it lists, in a view that wraps its content
        for n in ('android:layout_width', 'android:layout_height'):
            v = e.get(n)
            if bare_view(e) or is_a(e, PICTURES) and not (e.get('android:src') or e.get('app:srcCompat')):
                if v == 'wrap_content':
                    thin = n.endswith('height') and bare_view(e) and re.search(r'(?i)line|divider', e.id() or '')
                    e.set(n, '2dp' if thin else '48dp')
            elif compound(e) and (dp(v) or 0) > 0:
                e.set(n, 'wrap_content')


def arrange(doc):
    size_views(doc)
    if inflated_into_view(doc, PICTURES):  # a picture's own parts (an image and its animation) share its place
        return
    for c in list(doc.all()):
        if not c.kids:
            continue
        k = kind(c)
        if k == 'constraint' and c.get('app:layoutDescription') is None:  # a MotionLayout's scene places its views
            arrange_constraint(doc, c, 'arrange_flow' if c is doc.root or not c.id() else 'arrange_flow_' + c.id())
        elif k == 'frame' and not is_a(c, LISTS):
            arrange_frame(doc, c)
        elif k == 'linear':
            o = c.get('android:orientation')
            if o is None and len(c.kids) > 1 and not sets_orientation(doc):
                c.set('android:orientation', 'vertical')
                o = 'vertical'
            arrange_linear(doc, c, o == 'vertical')
        elif k == 'radio':
            arrange_linear(doc, c, c.get('android:orientation') != 'horizontal')
        elif k == 'relative':
            arrange_relative(doc, c)


# --- placeholders and words ---
WORD_SKIP = {'btn', 'bt', 'button', 'tv', 'text', 'txt', 'iv', 'img', 'image', 'icon', 'ic', 'view', 'v', 'll', 'rl',
             'cl', 'fl', 'lay', 'layout', 'container', 'cb', 'rb', 'click', 'id', 'arrange'}
WORD_CASE = {'wechat': 'WeChat', 'qr': 'QR', 'vip': 'VIP', 'qq': 'QQ', 'sms': 'SMS', 'sdk': 'SDK', 'hw': 'Huawei', 'ok': 'OK',
             'delect': 'delete', 'del': 'delete'}


def word_for(view_id):
    """A string name and a short word for a button from its id: btnLoginQR -> word_login_qr, "Login QR"."""
    toks = [x.lower() for x in re.findall(r'[A-Z]{2,}(?=[A-Z][a-z]|\b|_|\d)|[A-Z]?[a-z]+|[A-Z]+|\d+', view_id or '')]
    toks = [x for x in toks if x not in WORD_SKIP and not x.isdigit()] or ['tap']
    toks = '_'.join(toks).replace('sub_scribe', 'subscribe').split('_')
    words = [WORD_CASE.get(x, x) for x in toks]
    text = ' '.join(words)
    return 'word_' + '_'.join(toks), text[:1].upper() + text[1:]


def dress(doc, words):
    """Missing art: a word and a button colour on each text the code clicks that has none, a placeholder colour on
    pictures (and on bare clicked views): pictures and buttons in colours of their own."""
    ids = {e.id() or e.get('android:tag') for e in doc.all()} - {None}
    clicked = clicked_in(doc.name, ids)
    fields = {i: n for n, i in FIELD_IDS.get(doc.name, {}).items()}
    for e in doc.all():
        if e.tag in ('merge', 'include', 'ViewStub') or e.kids:
            continue
        key = e.id() or e.get('android:tag')
        if is_a(e, ('TextView',)):
            for n in ('android:layout_width', 'android:layout_height'):
                if (dp(e.get(n)) or 0) > 0:
                    e.set(n, 'wrap_content')
            if key in clicked and not is_a(e, ('EditText',)) and not (e.get('android:text') or '').strip():
                name, text = word_for(e.id() or fields.get(key))
                words[name] = text
                e.set('android:text', '@string/' + name)
                if e.get('android:background') is None and not is_a(e, ('Button',)):
                    e.set('android:background', '@drawable/arrange_button')
        elif is_a(e, PICTURES) or key in clicked and e.simple() == 'View':
            if e.get('android:src') or e.get('app:srcCompat'):
                continue
            bg = e.get('android:background')
            want = '@drawable/arrange_button' if key in clicked else PICTURE_COLOR
            if bg in (None, '#FFCCCCCC', PICTURE_COLOR, '@drawable/arrange_button'):
                e.set('android:background', want)


def arrange_all():
    """Arranges and dresses every layout of res/layout, then writes the words and the button placeholder."""
    words, changed = {}, 0
    for p in sorted(glob.glob(LAY + '/*.xml')):
        name = os.path.basename(p)[:-4]
        text = open(p, encoding='utf-8').read()
        doc = Doc(name, text)
        arrange(doc)
        dress(doc, words)
        new = doc.result()
        if new != text:
            open(p, 'w', encoding='utf-8').write(new)
            changed += 1
    vals = os.path.join(WT, 'src/main/res/values/arrange_strings.xml')
    old = dict(re.findall(r'<string name="(\w+)">([^<]*)</string>', open(vals).read())) if os.path.exists(vals) else {}
    used = set()
    for p in glob.glob(LAY + '/*.xml'):
        used |= set(re.findall(r'@string/(word_\w+)', open(p).read()))
    words = {n: words.get(n) or old.get(n) or word_for(n[len('word_'):])[1] for n in used}
    L = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Words on the buttons that have none (tools/databinding_gen.py gives them to the views the code clicks). -->',
         '<resources>'] + ['    <string name="%s">%s</string>' % (n, words[n]) for n in sorted(words)] + ['</resources>']
    open(vals, 'w').write('\n'.join(L) + '\n')
    d = os.path.join(WT, 'src/main/res/drawable/arrange_button.xml')
    open(d, 'w').write('\n'.join([
        '<?xml version="1.0" encoding="utf-8"?>',
        '<!-- Placeholder of a button that has no art (tools/databinding_gen.py): one colour for each state. -->',
        '<selector xmlns:android="http://schemas.android.com/apk/res/android">',
        '    <item android:state_enabled="false"><shape><solid android:color="#FFEEEEEE"/></shape></item>',
        '    <item android:state_pressed="true"><shape><solid android:color="#FF4FC3F7"/></shape></item>',
        '    <item android:state_selected="true"><shape><solid android:color="#FFFFE082"/></shape></item>',
        '    <item><shape><solid android:color="%s"/></shape></item>' % BUTTON_COLOR,
        '</selector>']) + '\n')
    print('layouts arranged:', changed, '; button words:', len(words))


arrange_all()
